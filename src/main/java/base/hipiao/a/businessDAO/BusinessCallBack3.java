/*
 * Declares callbacks for film detail, reviews, a film's showtimes at a cinema, the lowest cinema
 * price, seat maps and seat locking, one parsed bean per method. showBookingSeat matches Cinema,
 * and showViewFilmInfo, showFilmPlan, showAllSeat and showAllSeatFromVC match Film, so a class
 * implementing both writes each once.
 */
package base.hipiao.a.businessDAO;

import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.bookingSeat.BookingSeat;
import base.hipiao.bean.cinemaMinPrice.CinemaMinPrice;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.filmReviewByFilmId.FilmReviewByFilmId;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

public interface BusinessCallBack3 {
	/** 影片详情 */
	public void showViewFilmInfo(ViewFilmInfo msg);

	/** 电影的评论列表 */
	public void showFilmReviewByFilmId(FilmReviewByFilmId msg);

	/** 该电影在该影院的排片 */
	public void showFilmPlan(FilmPlan msg);

	/** 获取影院最低票价 */
	public void showCinemaMinPrice(CinemaMinPrice msg);

	/** 获取所有座位信息 */
	public void showAllSeat(AllSeat msg);

	/** 锁座 */
	public void showBookingSeat(BookingSeat msg);

	/** 获取所有座位信息(从VC) */
	public void showAllSeatFromVC(AllSeatFromVC allSeatFromVC);

}
