package base.hipiao.bean;

/**
 * 即将上映的影片
 */
public class FutureFilm {
}
