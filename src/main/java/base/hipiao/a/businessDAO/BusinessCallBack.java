package base.hipiao.a.businessDAO;

import base.hipiao.bean.FutureFilm;
import base.hipiao.bean.TicketCity;
import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.cinemaListByCityId.CinemaListByCityId;
import base.hipiao.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.hipiao.bean.cinemaServiceList.CinemaServiceList;
import base.hipiao.bean.hotFilmByCityId.HotFilmByCityId;

/**
 * Callback for city, film and cinema list results. Each method receives the parsed bean for one
 * request. There is no error callback here, so a failed request reaches its method as null.
 * showTicketCity, showCinemaListByCityIdAndFilmId and showCinemaInfoByID have the same signatures
 * as in Cinema, so a class implementing both interfaces implements each of them only once.
 */
public interface BusinessCallBack {
	/** 城市列表 */
	public void showTicketCity(TicketCity msg);

	/** 热播影片列表 */
	public void showHotFilmByCityId(HotFilmByCityId msg);

	/** 即将上映影片列表 */
	public void showFutureFilm(FutureFilm msg);

	/** 电影院列表与票价最低值 */
	public void showCinemaListByCityId(CinemaListByCityId msg);

	/** 根据城市和影片获取电影院列表 */
	public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId msg);

	/** 服务集合 */
	public void showCinemaServiceList(CinemaServiceList msg);

	/** 电影院详情 */
	public void showCinemaInfoByID(CinemaInfoByID msg);

}
