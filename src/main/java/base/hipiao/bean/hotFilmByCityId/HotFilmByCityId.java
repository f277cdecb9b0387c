package base.hipiao.bean.hotFilmByCityId;

/**
 * 城市热映影片
 */
public class HotFilmByCityId {
}
