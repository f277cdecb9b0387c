/*
 * Declares callbacks for per-cinema detail results: member cards, policy, offers, the ordinary
 * service list, notices and showtimes, each receiving one parsed bean. Four of its methods have
 * exactly the same signatures as in Cinema, so a class implementing both interfaces writes each of
 * those once.
 */
package base.hipiao.a.businessDAO;

import base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.hipiao.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import base.hipiao.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import base.hipiao.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID;

/**
 * Like BusinessCallBack it has no String error callback, unlike HiPiaoMember, User and VCPayment.
 */
public interface BusinessCallBack2 {
	/** 影院会员卡 */
	public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID msg);

	/** 政策 */
	public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID msg);

	/** 优惠 */
	public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID msg);

	/** 服务集合(普通) */
	public void showServiceByCinemaID(ServiceByCinemaID msg);

	/** 公告信息 */
	public void showCinemaNoticInfoById(CinemaNoticInfoById msg);

	/** 公告列表 */
	public void showCinemaNoticeListByCinemaID(CinemaNoticeListByCinemaID msg);

	/** 影院排片 */
	public void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID msg);

}
