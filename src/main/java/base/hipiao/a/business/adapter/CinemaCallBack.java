/*
 * Supplies empty bodies for the Cinema callback methods listed here, so a subclass overrides only
 * the results it wants and the rest are discarded without error. Because the class is abstract,
 * the subclass must write any Cinema method that has no body here.
 */
package base.hipiao.a.business.adapter;

import base.hipiao.a.businessDAO.Cinema;
import base.hipiao.bean.TicketCity;
import base.hipiao.bean.areabycity.AreaByCity;
import base.hipiao.bean.bookingSeat.BookingSeat;
import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.hipiao.bean.cinemanoticeimages.CinemaNoticeImages;
import base.hipiao.bean.futurefilmbypage.FutureFilmByPage;
import base.hipiao.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import base.hipiao.bean.hotfilmbypage.HotFilmByPage;
import base.hipiao.bean.promotionandredpackage.PromotionAndRedPackage;
import base.hipiao.bean.redpackagecinemas.RedPackageCinemas;
import base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID;
import base.hipiao.bean.startpic.StartPic;

/**
 * Abstract with no abstract methods of its own, so it is used through a subclass, for example an
 * anonymous new CinemaCallBack() { ... } that overrides just showCinemaInfoByID.
 */
public abstract class CinemaCallBack implements Cinema {

	@Override
	public void showCinemaNoticeImages(CinemaNoticeImages cinemaNoticeImages) {

	}

	@Override
	public void showHotFilmByCinemaId(HotFilmByCinemaId hotFilmByCinemaId) {

	}

	@Override
	public void showFutureFilmByPage(FutureFilmByPage futureFilmByPage) {

	}

	@Override
	public void showHotFilmByPage(HotFilmByPage hotFilmByPage) {

	}

	@Override
	public void showPromotionAndRedPackage(
			PromotionAndRedPackage promotionAndRedPackage) {

	}

	@Override
	public void showStartPic(StartPic startPic) {

	}

	@Override
	public void showAreaByCity(AreaByCity areaByCity) {

	}

	@Override
	public void showRedPackageCinemas(RedPackageCinemas redPackageCinemas) {

	}

	/**
	 * Same name and parameter as the showTicketCity that BusinessManager calls on its
	 * BusinessCallBack, which passes null when the request fails; an override here should be ready
	 * for null if its caller does the same.
	 */
	@Override
	public void showTicketCity(TicketCity ticketCity) {

	}

	@Override
	public void showCinemaListByCityIdAndFilmId(
			CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId) {

	}

	@Override
	public void showCinemaInfoByID(CinemaInfoByID cinemaInfoByID) {

	}

	/**
	 * Left empty, a BookingSeat result delivered here has no visible effect, so a screen that
	 * books seats must override this method.
	 */
	@Override
	public void showBookingSeat(BookingSeat bookingSeat) {

	}

	@Override
	public void showCinemaMemberCardByCinemaID(
			CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID) {

	}

	@Override
	public void showServiceByCinemaID(ServiceByCinemaID serviceByCinemaID) {

	}

	@Override
	public void showCinemaPolicyByCinemaID(
			CinemaPolicyByCinemaID cinemaPolicyByCinemaID) {

	}

	@Override
	public void showCinemaPreferentialByCinemaID(
			CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID) {

	}

}
