/*
 * Gives empty bodies to seven Film callback methods, so a subclass overrides only those whose
 * results it shows and anything else is dropped silently.
 */
package base.hipiao.a.business.adapter;

import base.hipiao.a.businessDAO.Film;
import base.hipiao.bean.FutureFilm;
import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.cinemaListByCityId.CinemaListByCityId;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.hotFilmByCityId.HotFilmByCityId;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

public abstract class FilmCallBack implements Film {

	@Override
	public void showViewFilmInfo(ViewFilmInfo viewFilmInfo) {

	}

	@Override
	public void showHotFilmByCityId(HotFilmByCityId hotFilmByCityId) {

	}

	@Override
	public void showFutureFilm(FutureFilm futureFilm) {

	}

	@Override
	public void showCinemaListByCityId(CinemaListByCityId cinemaListByCityId) {

	}

	@Override
	public void showFilmPlan(FilmPlan filmPlan) {

	}

	/**
	 * Distinct from showAllSeat below, with its own bean type AllSeatFromVC, so overriding one
	 * does not cover the other.
	 */
	@Override
	public void showAllSeatFromVC(AllSeatFromVC allSeatFromVC) {

	}

	@Override
	public void showAllSeat(AllSeat allSeat) {

	}

}
