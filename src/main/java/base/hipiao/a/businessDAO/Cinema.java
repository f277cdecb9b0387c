/*
 * Declares the callbacks a cinema-related screen receives: city and district lists, cinema detail
 * with its cards, policies, offers, services, notices and films, plus seat locking, the start-up
 * picture and the red-package and voucher cinema counts. Each method takes one parsed result bean
 * and returns nothing. Several of its methods have identical signatures in BusinessCallBack,
 * BusinessCallBack2 or BusinessCallBack3, so one class may implement several of these interfaces
 * and share those methods.
 */
package base.hipiao.a.businessDAO;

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
 * showHotFilmByPage and showFutureFilmByPage take paged beans, distinct from the city-wide
 * HotFilmByCityId and FutureFilm results that Film and BusinessCallBack deliver, so each kind
 * needs its own handler.
 */
public interface Cinema {
	/***** cinema 模块 ****/

	/*** 城市列表 **/
	public void showTicketCity(TicketCity msg);

	/** 电影院列表(根据城市和影片) */
	public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId msg);

	/** 电影院详情 */
	public void showCinemaInfoByID(CinemaInfoByID msg);

	/** 影院会员卡 */
	public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID msg);

	/** 政策 */
	public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID msg);

	/** 服务集合(普通) */
	public void showServiceByCinemaID(ServiceByCinemaID msg);

	/** 热播影片 (影院详情) */
	public void showHotFilmByPage(HotFilmByPage msg);

	/** 即将上映影片 (影院详情) */
	public void showFutureFilmByPage(FutureFilmByPage msg);

	/**** 行政区域 **/
	public void showAreaByCity(AreaByCity msg);

	/** 查询优惠 */
	public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID msg);

	/** 锁座 */
	public void showBookingSeat(BookingSeat msg);

	/** 启动时随机的一张图片 */
	public void showStartPic(StartPic msg);

	/** 红包对应的影院数量 (影院详情) */
	public void showRedPackageCinemas(RedPackageCinemas msg);

	/** 代金券对应的影院数量(影院详情) */
	public void showPromotionAndRedPackage(PromotionAndRedPackage msg);

	/** 电影院公告列表(影院详情) */
	public void showCinemaNoticeImages(CinemaNoticeImages msg);

	/** 根据影院ID获取最热影片列表(影院详情) */
	public void showHotFilmByCinemaId(HotFilmByCinemaId msg);

}
