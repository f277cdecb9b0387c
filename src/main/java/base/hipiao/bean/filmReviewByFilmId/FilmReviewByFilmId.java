package base.hipiao.bean.filmReviewByFilmId;

/**
 * 影评
 */
public class FilmReviewByFilmId {
}
