/*
 * Declares film-side callbacks, from hot and upcoming films and cinema lists by city to film
 * detail, showtimes and seat maps, each taking one parsed bean.
 */
package base.hipiao.a.businessDAO;

import base.hipiao.bean.FutureFilm;
import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.cinemaListByCityId.CinemaListByCityId;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.hotFilmByCityId.HotFilmByCityId;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

public interface Film {
	/**
	 * Shares its signature with BusinessCallBack, as do showFutureFilm and showCinemaListByCityId.
	 */
	public void showHotFilmByCityId(HotFilmByCityId msg);

	public void showFutureFilm(FutureFilm msg);

	public void showCinemaListByCityId(CinemaListByCityId msg);

	public void showViewFilmInfo(ViewFilmInfo msg);

	public void showFilmPlan(FilmPlan msg);

	public void showAllSeat(AllSeat msg);

	/**** 获取所有座位信息 **/
	public void showAllSeatFromVC(AllSeatFromVC msg);
}
