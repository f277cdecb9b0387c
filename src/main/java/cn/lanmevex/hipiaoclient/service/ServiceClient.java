/*
 * Turns the callback-based request controls into Android Handler messages. Each public static
 * method builds one control object, passing a result class token, the request's string arguments
 * and an anonymous callback that overrides the show method for that result type. When that
 * callback fires, it wraps the result in a pooled Message whose what is the caller's flag or a
 * fixed value, and posts it to the caller's Handler. The handler's handleMessage then tells the
 * replies apart by what. The payment methods hand their arguments to the Alipay or UnionPay helper
 * classes instead. The class keeps no per-request state; everything a reply needs travels in the
 * captured parameters.
 */
package cn.lanmevex.hipiaoclient.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import base.hipiao.a.business.BusinessControl2;
import base.hipiao.a.business.adapter.CinemaCallBack;
import base.hipiao.a.business.adapter.FilmCallBack;
import base.hipiao.a.business.adapter.HiPiaoMemberCallBack;
import base.hipiao.a.business.adapter.UserCallBack;
import base.hipiao.a.business.adapter.VCPaymentCallBack;
import base.hipiao.a.businessDAO.BusinessCallBack2;
import base.hipiao.a.businesscontrol.CinemaControl;
import base.hipiao.a.businesscontrol.FilmControl;
import base.hipiao.a.businesscontrol.HiPiaoMemberControl;
import base.hipiao.a.businesscontrol.UserControl;
import base.hipiao.a.businesscontrol.VCPaymentControl;
import base.hipiao.a.util.AliPayUtil;
import base.hipiao.a.util.AlipayUtilForCoupon;
import base.hipiao.a.util.AlipayUtilForRecharge;
import base.hipiao.a.util.UnionPayUtil;
import base.hipiao.bean.FutureFilm;
import base.hipiao.bean.TicketCity;
import base.hipiao.bean.alipay4recharge.AliPayLog4RECHARGE;
import base.hipiao.bean.alipaycallback.AliPayCallBack;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.applyCardAsny.ApplyCardAsny;
import base.hipiao.bean.bindcouponcard.BindCouponCard;
import base.hipiao.bean.bindhipiaomember.BindHipiaoMember;
import base.hipiao.bean.bindmobile.BindMobile;
import base.hipiao.bean.bookingSeat.BookingSeat;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.checkCardStatus.CheckCardStatus;
import base.hipiao.bean.checkbalancepassword.CheckBalancePassword;
import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.cinemaListByCityId.CinemaListByCityId;
import base.hipiao.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.hipiao.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import base.hipiao.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import base.hipiao.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.hipiao.bean.codexchange.CodeExchange;
import base.hipiao.bean.couponcardbyid.CouponCardById;
import base.hipiao.bean.couponcards.CouponCards;
import base.hipiao.bean.effectivecard.EffectiveCard;
import base.hipiao.bean.feedback.Feedback;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.findpassword.FindPassword;
import base.hipiao.bean.futurefilmbypage.FutureFilmByPage;
import base.hipiao.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import base.hipiao.bean.hotFilmByCityId.HotFilmByCityId;
import base.hipiao.bean.hotfilmbypage.HotFilmByPage;
import base.hipiao.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.hipiao.bean.memberCardById.MemberCardById;
import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.memberOrderById.MemberOrderById;
import base.hipiao.bean.modifypassword.ModifyPassword;
import base.hipiao.bean.openLogin.OpenLogin;
import base.hipiao.bean.paycallback.PayCallBack;
import base.hipiao.bean.payment.Payment;
import base.hipiao.bean.promotionandredpackage.PromotionAndRedPackage;
import base.hipiao.bean.querymoneyrecord.QueryMoneyRecord;
import base.hipiao.bean.queryorderinfo.QueryOrderInfo;
import base.hipiao.bean.redpackages.RedPackages;
import base.hipiao.bean.register.Register;
import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID;
import base.hipiao.bean.setpaypassword.SetPayPassword;
import base.hipiao.bean.unbindhipiaomember.UnBindHipiaoMember;
import base.hipiao.bean.unionpaylog.UnionPayLog;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import base.hipiao.bean.unuseredpackages.UnUseRedPackages;
import base.hipiao.bean.updatemobile.UpdateMobile;
import base.hipiao.bean.updatemobileone.UpdateMobileOne;
import base.hipiao.bean.updatenickname.UpdateNickName;
import base.hipiao.bean.updatepaypassword.UpdatePayPassword;
import base.hipiao.bean.verifyhipiaomember.VerifyHipiaoMember;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.model.MFilmPlan;
import cn.lanmevex.hipiaoclient.thirdpartylogin.TencentLogin;
import cn.lanmevex.hipiaoclient.utils.HLog;

/**
 * Has only static members, and its one field is the constant TAG, so calls from different screens
 * share nothing here. The control object each method creates is never stored, and the method
 * returns as soon as it is constructed; any reply comes later through the callback.
 */
public class ServiceClient {

    /**
     * The log tag is the class's simple name. It is used by the HLog.d lines that trace request
     * arguments, so those lines can be filtered by this name.
     */
    private static final String TAG = ServiceClient.class.getSimpleName();

    /**
     * 获取关注影片
     */
    public static void getPlayingMovies(final Handler handler, final int flag, String cityId) {
        // The handler and flag are final because the anonymous callback captures them, which Java
        // requires for captured locals and parameters. Only showHotFilmByCityId is overridden
        // here, so it is the only place in this request that posts a message.
        new FilmControl<HotFilmByCityId>(HotFilmByCityId.class, new FilmCallBack() {
            @Override
            public void showHotFilmByCityId(HotFilmByCityId hotFilmByCityId) {
                // Message.obtain takes a recycled message from the global pool instead of
                // allocating a new one. A handler should copy obj out rather than keep the Message
                // after handleMessage returns, because the pool may hand the same instance to
                // another request.
                Message msg = Message.obtain();
                msg.obj = hotFilmByCityId;
                msg.what = flag;
                // sendMessage queues the message on the Handler's Looper. The result is therefore
                // delivered in handleMessage on the thread that owns that Handler, whichever
                // thread ran this callback.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取即将上映影片
     *
     * @param handler
     */

    public static void getUpcomingMovies(final Handler handler) {
        // what is fixed at 1, so the caller cannot choose it. A handler that also receives other
        // requests posting 1, such as getCinemasList, getCinemaInfo or doLogin, cannot tell them
        // apart by what alone and has to check the type of obj.
        new FilmControl<FutureFilm>(FutureFilm.class, new FilmCallBack() {

            @Override
            public void showFutureFilm(FutureFilm futureFilm) {
                Message msg = Message.obtain();
                msg.obj = futureFilm;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取城市众信编号
     *
     * @param handler
     */
    public static void getTicketCity(final Handler handler) {
        // This reply is posted with what 0, a value that no caller supplies here.
        new CinemaControl<TicketCity>(TicketCity.class, new CinemaCallBack() {
            @Override
            public void showTicketCity(TicketCity ticketCity) {
                Message msg = Message.obtain();
                msg.obj = ticketCity;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取影院列表
     *
     * @param handler
     */
    public static void getCinemasList(final Handler handler) {
        // The city id is read from Contant.CityInfo.cityId when this line runs, so it must be set
        // before the call. Changing the field afterwards does not alter a request that has already
        // been built. The reply is posted with what 1.
        new FilmControl<CinemaListByCityId>(CinemaListByCityId.class, Contant.CityInfo.cityId, new FilmCallBack() {

            @Override
            public void showCinemaListByCityId(CinemaListByCityId cinemaListByCityId) {
                Message msg = Message.obtain();
                msg.obj = cinemaListByCityId;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取影院列表（新）
     *
     * @param handler
     * @param flag
     */
    public static void getCinemaListByCityIdAndFilmId(final Handler handler, final int flag, String cityId,
            String filmId) {
        // The constructor takes the Class token and then cityId and filmId, in the same order as
        // this method's parameters. Both are plain strings, so swapping them still compiles but
        // sends a city id in the film position.
        new CinemaControl<CinemaListByCityIdAndFilmId>(CinemaListByCityIdAndFilmId.class, cityId, filmId, new CinemaCallBack() {
            @Override
            public void showCinemaListByCityIdAndFilmId(CinemaListByCityIdAndFilmId cinemaListByCityIdAndFilmId) {
                Message msg = Message.obtain();
                msg.obj = cinemaListByCityIdAndFilmId;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends the same request as getCinemasList, also reading Contant.CityInfo.cityId at call time,
     * but posts with the caller's flag instead of 1.
     */
    public static void getCinemasListByCityId(final Handler handler, final int flag) {
        new FilmControl<CinemaListByCityId>(CinemaListByCityId.class, Contant.CityInfo.cityId, new FilmCallBack() {

            @Override
            public void showCinemaListByCityId(CinemaListByCityId cinemaListByCityId) {
                Message msg = Message.obtain();
                msg.obj = cinemaListByCityId;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取影院信息
     *
     * @param handler
     * @param cinemaId
     */
    public static void getCinemaInfo(final Handler handler, String cinemaId) {
        // This (Class, String, callback) constructor shape is also used by getLineOnVIPCardInfo,
        // getServiceByCinemaID, getCinemaPolicyByCinemaID, getCinemaPreferentialByCinemaID,
        // getCinemaAllFilms and doPromotionAndRedPackage. Only the class token and the overridden
        // show method separate these requests. Replies are posted with what 1.
        new CinemaControl<CinemaInfoByID>(CinemaInfoByID.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showCinemaInfoByID(CinemaInfoByID cinemaInfoByID) {
                Message msg = Message.obtain();
                msg.obj = cinemaInfoByID;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取影院信息（分flag）
     *
     * @param handler
     * @param flag
     */
    public static void getCinemaInfo(final Handler handler, final int flag, String cinemaId) {
        // Sends the same request as the two-argument getCinemaInfo, but posts with the caller's
        // flag, so several cinema lookups can share one handler.
        new CinemaControl<CinemaInfoByID>(CinemaInfoByID.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showCinemaInfoByID(CinemaInfoByID cinemaInfoByID) {
                Message msg = Message.obtain();
                msg.obj = cinemaInfoByID;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 影片介绍
     *
     * @param handler
     * @param filmId
     * @param flag
     */
    public static void getViewFilmInfo(final Handler handler, String filmId, final int flag) {
        // In this method's parameter list filmId comes before flag, the reverse of most methods
        // here. A caller that swaps them gets a compile error rather than a silent mix-up, because
        // flag is an int.
        new FilmControl<ViewFilmInfo>(ViewFilmInfo.class, filmId, new FilmCallBack() {
            @Override
            public void showViewFilmInfo(ViewFilmInfo viewFilmInfo) {
                Message msg = Message.obtain();
                msg.obj = viewFilmInfo;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取订座信息
     *
     * @param handler
     * @param planId
     * @param flag
     */
    public static void getBookingSeat(final Handler handler, String planId, final int flag,
                                      String memberId, String cinemaId) {
        // The constructor wants memberId, planId and cinemaId in that order. This method takes
        // planId, then flag, then memberId and cinemaId, so the order is rearranged on this line.
        // Keep that mapping if either signature changes.
        new CinemaControl<BookingSeat>(BookingSeat.class, memberId, planId, cinemaId, new CinemaCallBack() {
            @Override
            public void showBookingSeat(BookingSeat bookingSeat) {
                Message msg = Message.obtain();
                msg.obj = bookingSeat;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 返回影院排期列表
     *
     * @param handler
     * @param filmId
     * @param planDate
     */
    @Deprecated
    public static void getCinemaAllPlan(final Handler handler, String filmId, String planDate) {
        new BusinessControl2<CinemaPlanListByCinemaID>(CinemaPlanListByCinemaID.class, filmId, planDate, null, new BusinessCallBack2() {
            @Override
            public void showCinemaPlanListByCinemaID(CinemaPlanListByCinemaID cinemaPlanListByCinemaID) {
            }

            @Override
            public void showCinemaNoticeListByCinemaID(
                    CinemaNoticeListByCinemaID cinemaNoticeListByCinemaID) {
            }

            @Override
            public void showCinemaNoticInfoById(
                    CinemaNoticInfoById cinemaNoticInfoById) {
            }

            @Override
            public void showCinemaMemberCardByCinemaID(
                    CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID) {
            }

            @Override
            public void showCinemaPolicyByCinemaID(
                    CinemaPolicyByCinemaID cinemaPolicyByCinemaID) {
            }

            @Override
            public void showCinemaPreferentialByCinemaID(
                    CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID) {
            }

            @Override
            public void showServiceByCinemaID(
                    ServiceByCinemaID serviceByCinemaID) {
            }

        });
    }

    /**
     * 获取网络会员卡列表
     *
     * @param handler
     * @param flag
     * @param cinemaId
     */
    public static void getLineOnVIPCardInfo(final Handler handler, final int flag, String cinemaId) {
        // Uses the same constructor shape as getCinemaInfo, but with the
        // CinemaMemberCardByCinemaID token. The reply therefore arrives through
        // showCinemaMemberCardByCinemaID instead of showCinemaInfoByID.
        new CinemaControl<CinemaMemberCardByCinemaID>(CinemaMemberCardByCinemaID.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showCinemaMemberCardByCinemaID(CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = cinemaMemberCardByCinemaID;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取得可用服务下拉列表
     *
     * @param handler
     * @param flag
     * @param cinemaId
     */
    public static void getServiceByCinemaID(final Handler handler, final int flag, String cinemaId) {
        // The same cinema-id request shape as the neighbouring lookups. ServiceByCinemaID is the
        // token, and only its show method posts.
        new CinemaControl<ServiceByCinemaID>(ServiceByCinemaID.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showServiceByCinemaID(ServiceByCinemaID serviceByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = serviceByCinemaID;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取影院政策
     *
     * @param handler
     * @param flag
     * @param cinemaId
     */
    public static void getCinemaPolicyByCinemaID(final Handler handler, final int flag, String cinemaId) {
        // The same single cinema-id shape, with the result delivered through
        // showCinemaPolicyByCinemaID under the caller's flag.
        new CinemaControl<CinemaPolicyByCinemaID>(CinemaPolicyByCinemaID.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showCinemaPolicyByCinemaID(CinemaPolicyByCinemaID cinemaPolicyByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = cinemaPolicyByCinemaID;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取影院优惠信息
     *
     * @param handler
     * @param flag
     * @param cinemaId
     */
    public static void getCinemaPreferentialByCinemaID(final Handler handler, final int flag, String cinemaId) {
        // The same single cinema-id shape again. Only the class token and the overridden show
        // method separate this request from getCinemaPolicyByCinemaID.
        new CinemaControl<CinemaPreferentialByCinemaID>(CinemaPreferentialByCinemaID.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showCinemaPreferentialByCinemaID(CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID) {
                Message msg = Message.obtain();
                msg.obj = cinemaPreferentialByCinemaID;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取电影排期
     *
     * @param handler
     * @param filmId
     * @param cinemaId
     * @param planDate
     * @param typeTime
     */
    public static void getFilmPlan(final Handler handler, final String filmId, final String cinemaId, final String planDate, final int typeTime) {
        // filmId and planDate are declared final because the callback reads them again after the
        // reply arrives. typeTime becomes the message's what, so the caller chooses it like any
        // flag.
        new FilmControl<FilmPlan>(FilmPlan.class, filmId, cinemaId, planDate, new FilmCallBack() {
            @Override
            public void showFilmPlan(FilmPlan filmPlan) {
                // The raw FilmPlan does not carry the request's film and date. Wrapping it with
                // the captured filmId and planDate lets one handler match replies. For example,
                // two calls with typeTime 3 for the same film on different dates both arrive as
                // what 3, but getPlanDate on each MFilmPlan tells them apart.
                MFilmPlan mFilmPlan = new MFilmPlan();
                mFilmPlan.setFilmId(filmId);
                mFilmPlan.setFilmPlan(filmPlan);
                mFilmPlan.setPlanDate(planDate);
                Message msg = Message.obtain();
                msg.obj = mFilmPlan;
                msg.what = typeTime;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 获得所有电影座位
     *
     * @param handler
     * @param planId
     * @param cinemaId
     */
    public static void getAllSeats(final Handler handler, String planId, String cinemaId) {
        // Uses the same (Class, planId, cinemaId, callback) shape as getSoldSeats. The
        // AllSeatFromVC token and the showAllSeatFromVC override keep the seat layout reply apart
        // from the sold-seat reply. This one is posted with fixed what 1.
        new FilmControl<AllSeatFromVC>(AllSeatFromVC.class, planId, cinemaId, new FilmCallBack() {

            @Override
            public void showAllSeatFromVC(AllSeatFromVC allSeatFromVC) {
                Message msg = Message.obtain();
                msg.obj = allSeatFromVC;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取座位被卖状态
     *
     * @param handler
     * @param planId
     */
    public static void getSoldSeats(final Handler handler, String planId, String cinemaId) {
        // The same argument shape as getAllSeats, but with the AllSeat token. Its what is the
        // shared constant for sold seats, so it can be told apart from getAllSeats' what 1.
        new FilmControl<AllSeat>(AllSeat.class, planId, cinemaId, new FilmCallBack() {


            @Override
            public void showAllSeat(AllSeat allSeat) {
                Message msg = Message.obtain();
                msg.obj = allSeat;
                msg.what = Contant.HandlerValue.SUCCESS_SOLD_SEATS;//AllSeat
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取未付款订单
     */
    public static void getUnPayOrder(final Handler handler, final int flag, String memberId) {

        // A single-string UserControl request carrying only memberId. getUnPayOrderNoVIP fetches
        // the same result type with a two-string shape instead.
        new UserControl<UnPayOrderByMemberId>(UnPayOrderByMemberId.class, memberId, new UserCallBack() {
            @Override
            public void showUnPayOrderByMemberId(
                    UnPayOrderByMemberId unPayOrderByMemberId) {
                // The base UserCallBack handling runs first, and only then is the result posted.
                // The handler therefore sees the result after whatever the base class does with
                // it.
                super.showUnPayOrderByMemberId(unPayOrderByMemberId);
                Message msg = Message.obtain();
                msg.obj = unPayOrderByMemberId;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取未付款订单
     */
    public static void getUnPayOrderNoVIP(final Handler handler, final int flag, String phone) {

        // Passes null and then the phone number. This makes the two-string constructor shape,
        // unlike getUnPayOrder's one-string shape, while the reply still comes through
        // showUnPayOrderByMemberId.
        new UserControl<UnPayOrderByMemberId>(UnPayOrderByMemberId.class, null, phone, new UserCallBack() {
            @Override
            public void showUnPayOrderByMemberId(
                    UnPayOrderByMemberId unPayOrderByMemberId) {
                super.showUnPayOrderByMemberId(unPayOrderByMemberId);
                Message msg = Message.obtain();
                msg.obj = unPayOrderByMemberId;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 下单
     *
     * @param handler
     * @param memberId
     * @param planId
     * @param cinemaId
     * @param receiveSMSMobile
     * @param seatIds
     */
    public static void doPlaceOrder(final Handler handler, String memberId, String planId, String cinemaId,
                                    String receiveSMSMobile, String seatIds) {
        // Builds the same request as doPlaceOrder2, but passes an empty string where doPlaceOrder2
        // passes selectedSeat, and skips the argument logging. Both pass the fixed string "4" in
        // the fifth position, and memberId goes last.
        new UserControl<Payment>(Payment.class, planId, cinemaId, receiveSMSMobile, seatIds, "4", "", memberId, new UserCallBack() {
            @Override
            public void showPayment(Payment payment) {
                super.showPayment(payment);
                // Logs with an empty tag, unlike the TAG-tagged lines elsewhere in this class.
                HLog.d("", "-->>下单成功");
                Message msg = Message.obtain();
                msg.obj = payment;
                // The what is a shared constant, not a caller flag. doPlaceOrder and doPlaceOrder2
                // post the same value, so a handler cannot tell which one placed the order.
                msg.what = Contant.HandlerValue.SUCCESS_PLANCE_ORDER;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 下单2
     *
     * @param handler
     * @param memberId
     * @param planId
     * @param cinemaId
     * @param receiveSMSMobile
     * @param seatIds
     */
    public static void doPlaceOrder2(final Handler handler, String memberId, String planId, String cinemaId,
                                     String receiveSMSMobile, String seatIds, String selectedSeat) {
        // Each argument is logged under TAG before the request is built, so a failed order can be
        // matched to the exact values sent.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>planId=" + planId);
        HLog.d(TAG, "-->>cinemaId=" + cinemaId);
        HLog.d(TAG, "-->>receiveSMSMobile=" + receiveSMSMobile);
        HLog.d(TAG, "-->>seatIds=" + seatIds);
        HLog.d(TAG, "-->>selectedSeat=" + selectedSeat);
        // The control takes planId first and memberId last, after selectedSeat. It picks its
        // request from the argument count and types, which are all strings, so swapping two of
        // them still compiles but sends wrong values to the wrong fields.
        new UserControl<Payment>(Payment.class, planId, cinemaId, receiveSMSMobile, seatIds, "4", selectedSeat, memberId, new UserCallBack() {
            @Override
            public void showPayment(Payment payment) {
                // Unlike doPlaceOrder, this override does not call super.showPayment before
                // posting.
                Message msg = Message.obtain();
                msg.obj = payment;
                msg.what = Contant.HandlerValue.SUCCESS_PLANCE_ORDER;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 取消订单
     */
    public static void cancelOrder(final Handler handler, final int flag,
                                   String orderNo, String memberId) {
        // UserControl takes orderNo first and memberId second here. doCancelOrderByIdForCoupon
        // uses VCPaymentControl with memberId first, so copying arguments between the two needs
        // reordering.
        new UserControl<CancelOrderById>(CancelOrderById.class, orderNo, memberId, new UserCallBack() {
            @Override
            public void showCancelOrderById(CancelOrderById cancelOrderById) {
                super.showCancelOrderById(cancelOrderById);
                Message msg = Message.obtain();
                msg.obj = cancelOrderById;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取某影院所有影片
     *
     * @param handler
     * @param cinemaId
     */
    public static void getCinemaAllFilms(final Handler handler, String cinemaId) {
        // Posts with a fixed constant, not a caller flag, so every cinema film list reaches the
        // handler under the same what.
        new CinemaControl<HotFilmByCinemaId>(HotFilmByCinemaId.class, cinemaId, new CinemaCallBack() {
            @Override
            public void showHotFilmByCinemaId(HotFilmByCinemaId hotFilmByCinemaId) {
                super.showHotFilmByCinemaId(hotFilmByCinemaId);
                Message msg = Message.obtain();
                msg.obj = hotFilmByCinemaId;
                msg.what = Contant.HandlerValue.SUCCESS_FILMS_LOGO;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户名密码登录
     *
     * @param handler
     * @param mobile
     * @param password
     */
    public static void doLogin(final Handler handler, String mobile,
                               String password) {
        // doLogin posts with what 1. doLogin2 sends the same two-string request but posts with a
        // caller flag, and doLoginAndGetCinemaCard adds cinemaId and executeType as a four-string
        // shape. All three receive the result through showdoMemberLogin.
        new UserControl<MemberLogin>(MemberLogin.class, mobile, password, new UserCallBack() {
            @Override
            public void showdoMemberLogin(MemberLogin memberLogin) {
                Message msg = Message.obtain();
                msg.obj = memberLogin;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户名密码登录2
     *
     * @param handler
     * @param mobile
     * @param password
     */
    public static void doLogin2(final Handler handler, final int flag, String mobile,
                                String password) {
        // The same mobile and password request as doLogin, with the caller's flag as what.
        new UserControl<MemberLogin>(MemberLogin.class, mobile, password, new UserCallBack() {
            @Override
            public void showdoMemberLogin(MemberLogin memberLogin) {
                Message msg = Message.obtain();
                msg.obj = memberLogin;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户名密码登录,并取得会员卡信息
     *
     * @param handler
     * @param mobile
     * @param password
     */
    public static void doLoginAndGetCinemaCard(final Handler handler, final int flag, String mobile,
                                               String password, String cinemaId, String executeType) {
        // The constructor takes mobile, password, cinemaId and executeType in this method's
        // parameter order. The login reply still comes through showdoMemberLogin, not through a
        // separate card callback.
        new UserControl<MemberLogin>(MemberLogin.class, mobile, password, cinemaId, executeType, new UserCallBack() {
            @Override
            public void showdoMemberLogin(MemberLogin memberLogin) {
                Message msg = Message.obtain();
                msg.obj = memberLogin;
                msg.what = flag;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * // 发送消息（只在注册时）
     *
     * @param handler
     * @param mobile
     */
    public static void doSendMessage(final Handler handler, String mobile) {
        // This is doSendvaliCode with the type fixed to the string "98" and what fixed to 1. Use
        // doSendvaliCode when another type or flag is needed.
        new UserControl<RegisterSendCode>(RegisterSendCode.class, mobile, "98", new UserCallBack() {
            @Override
            public void showRegisterSendCode(
                    RegisterSendCode registerSendCode) {
                super.showRegisterSendCode(registerSendCode);
                Message msg = Message.obtain();
                msg.obj = registerSendCode;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * // 注册
     *
     * @param handler
     * @param mobile
     * @param valiCode
     * @param outTime
     * @param nickName
     * @param password
     */
    public static void doRegister(final Handler handler, String mobile,
                                  String valiCode, String outTime, String nickName, String password) {
        // The six strings follow this method's parameter order, with a fixed "4" appended after
        // password. The result is posted under a shared constant, not a caller flag.
        new UserControl<Register>(Register.class, mobile, valiCode, outTime, nickName, password, "4", new UserCallBack() {
            @Override
            public void showRegister(Register register) {
                super.showRegister(register);
                Message msg = Message.obtain();
                msg.obj = register;
                msg.what = Contant.HandlerValue.SUCCESS_REGISTER;
                handler.sendMessage(msg);
            }
        });
    }




    /**
     * 取得支付宝订单
     *
     * @param handler
     */
    public static void doAlipayLog(final Handler handler, String memberId,
                                   String orderId, String phone, String packageCode) {
        // A four-string UserControl request. The ten-parameter overload below sends eight strings,
        // but both receive the result through showAlipay.
        new UserControl<AlipayLog>(AlipayLog.class, memberId, orderId, phone, packageCode, new UserCallBack() {
            @Override
            public void showAlipay(AlipayLog alipay) {
                Message msg = Message.obtain();
                // Setting what before obj has no effect on delivery; nothing is sent until
                // sendMessage is called.
                msg.what = 1;
                msg.obj = alipay;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取得支付宝订单---用于HIPIAO支付
     *
     * @param handler
     * @param orderId 订单ID
     */
    public static void doAlipayLogForCoupon(final Handler handler, final int flag, String memberId, String orderId) {
        // The coupon variant uses VCPaymentControl with memberId and orderId only. Its callback
        // method is showAlipayLog on VCPaymentCallBack, not showAlipay on UserCallBack.
        new VCPaymentControl<AlipayLog>(AlipayLog.class, memberId, orderId, new VCPaymentCallBack() {
            @Override
            public void showAlipayLog(AlipayLog alipayLog) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = alipayLog;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取得支付宝订单
     *
     * @param handler 更新UI的handler
     * @param flag    定义更新UI的具体操作
     */
    public static void doAlipayLog(final Handler handler, final int flag,
                                   String memberId, String orderId, String phone, String packageCode,
                                   String hipiaoUsername, String hipiaoPassword, String couponId, String vcBalancePassword) {
        // These lines log the identifiers and hipiaoUsername, but not hipiaoPassword or
        // vcBalancePassword, which still go into the request below.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>orderId=" + orderId);
        HLog.d(TAG, "-->>phone=" + phone);
        HLog.d(TAG, "-->>packageCode=" + packageCode);
        HLog.d(TAG, "-->>hipiaoUsername=" + hipiaoUsername);
        HLog.d(TAG, "-->>couponId=" + couponId);
        // The eight strings follow this method's parameter order exactly. Because all are strings,
        // reordering them here would still compile but put credentials in the wrong fields.
        new UserControl<AlipayLog>(AlipayLog.class, memberId, orderId, phone, packageCode, hipiaoUsername,
                hipiaoPassword, couponId, vcBalancePassword, new UserCallBack() {
            @Override
            public void showAlipay(AlipayLog alipayLog) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = alipayLog;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取得银联支付订单
     *
     * @param handler
     * @param flag    定义更新UI的具体操作
     */
    public static void doUnionPayLog(final Handler handler, final int flag, String memberId,
                                     String orderId, String phone, String packageCode,
                                     String hipiaoUsername, String hipiaoPassword, String couponId, String vcBalancePasword) {
        // Same eight-string shape and argument order as the ten-parameter doAlipayLog. Only the
        // UnionPayLog token and the showUnionPay override differ.
        new UserControl<UnionPayLog>(UnionPayLog.class, memberId, orderId, phone, packageCode,
                hipiaoUsername, hipiaoPassword, couponId, vcBalancePasword, new UserCallBack() {
            @Override
            public void showUnionPay(UnionPayLog unionPayLog) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = unionPayLog;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取得银联支付订单
     *
     * @param handler
     * @param flag    定义更新UI的具体操作
     */
    public static void doUnionPayLog(final Handler handler, final int flag, String memberId, String orderId, String phone, String packageCode) {
        // The four-string union pay request, matching the shorter doAlipayLog shape, with the
        // result posted under the caller's flag.
        new UserControl<UnionPayLog>(UnionPayLog.class, memberId, orderId, phone, packageCode, new UserCallBack() {
            @Override
            public void showUnionPay(UnionPayLog unionPayLog) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = unionPayLog;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The union pay counterpart of doAlipayLogForCoupon: memberId and orderId go to
     * VCPaymentControl.
     */
    public static void doUnionPayLogForCoupon(final Handler handler, final int flag, String memberId, String orderId) {
        new VCPaymentControl<UnionPayLog>(UnionPayLog.class, memberId, orderId, new VCPaymentCallBack() {
            // The overridden name is spelled showUnionpayLog with a lower-case p. @Override makes
            // the compiler reject the method if that spelling ever stops matching the base class.
            @Override
            public void showUnionpayLog(UnionPayLog unionpayLog) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = unionpayLog;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 处理支付宝支付
     *
     * @param handler
     * @param paymentNo       订单号
     * @param orderNeedpay    应付金额
     * @param filmName        商品名
     * @param filmDescription 商品描述
     */
    public static void doAlipay(Context context, final Handler handler,
                                String paymentNo, String orderNeedpay, String filmName, String filmDescription) {
        // Only null or an empty string is replaced. For example, "" becomes "...", but a single
        // space " " is passed through unchanged.
        if (filmName == null || filmName.equals("")) {
            filmName = "...";
        }
        if (filmDescription == null || filmDescription.equals("")) {
            filmDescription = "...";
        }
        // context must really be an Activity, or this cast throws ClassCastException. The flag is
        // fixed at 11. Note that the helper takes filmName before orderNeedpay, the reverse of
        // this method's parameters.
        AliPayUtil.sendToAliPay((Activity) context, handler, 11, paymentNo, filmName, orderNeedpay, filmDescription);
    }

    /**
     * 处理支付宝支付
     *
     * @param handler
     * @param flag            ,子线程通知主线程的标识
     * @param paymentNo       订单号
     * @param orderNeedpay    应付金额
     * @param filmName        商品名
     * @param filmDescription 商品描述
     */
    public static void doAlipay(Context context, final Handler handler, int flag,
                                String paymentNo, String orderNeedpay, String filmName, String filmDescription) {
        // The same null-or-empty defaulting as the other doAlipay, applied before the hand-off.
        if (filmName == null || filmName.equals("")) {
            filmName = "...";
        }
        if (filmDescription == null || filmDescription.equals("")) {
            filmDescription = "...";
        }
        // Identical to the other overload except that the caller's flag replaces the fixed 11.
        AliPayUtil.sendToAliPay((Activity) context, handler, flag, paymentNo, filmName, orderNeedpay, filmDescription);
    }

    /**
     * 处理支付宝支付
     *
     * @param handler
     * @param paymentNo       订单号
     * @param orderNeedpay    应付金额
     * @param filmName        商品名
     * @param filmDescription 商品描述
     */
    public static void doAlipayForCoupon(Context context, final Handler handler,
                                         String paymentNo, String orderNeedpay, String filmName, String filmDescription) {
        // The same defaulting rule: only null or "" is replaced with "...".
        if (filmName == null || filmName.equals("")) {
            filmName = "...";
        }
        if (filmDescription == null || filmDescription.equals("")) {
            filmDescription = "...";
        }
        // Goes to AlipayUtilForCoupon instead of AliPayUtil, with the same fixed flag 11 and the
        // same Activity cast requirement.
        AlipayUtilForCoupon.sendToAliPay((Activity) context, handler, 11, paymentNo, filmName, orderNeedpay, filmDescription);
    }

    /**
     * 充值卡通过支付宝充值
     *
     * @param context
     * @param handler
     * @param flag
     * @param paymentNo
     * @param orderNeedpay
     * @param name
     * @param description
     */
    public static void doAlipayForRecharge(Context context, final Handler handler, int flag,
                                           String paymentNo, String orderNeedpay, String name, String description) {
        // name and description follow the same defaulting rule as filmName and filmDescription in
        // the other payment methods.
        if (name == null || name.equals("")) {
            name = "...";
        }
        if (description == null || description.equals("")) {
            description = "...";
        }
        // The recharge helper receives the caller's flag. As with the other helpers, the name goes
        // before the amount.
        AlipayUtilForRecharge.sendToAliPay((Activity) context, handler, flag, paymentNo, name, orderNeedpay, description);
    }

    /**
     * 处理银联支付
     *
     * @param context
     * @param tn
     */
    public static void doUnionPay(Context context, String tn) {
        // No handler is passed, so nothing in this method posts a message. The Activity cast has
        // the same requirement as in doAlipay.
        UnionPayUtil.sendToUnionPay((Activity) context, tn);
    }

    /**
     * 获取票务券码
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param orderId   订单号
     * @param paymentNo 支付号，即为支付宝，银联交易流水号
     */
    public static void getTicketsCode(final Handler handler, final int flag, String memberId, String orderId, String paymentNo) {
        // These lines log memberId, orderId and paymentNo before the request is built.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>orderId=" + orderId);
        HLog.d(TAG, "-->>paymentNo=" + paymentNo);
        // A three-string UserControl request. getPayCallBack queries ticket issuing with a
        // two-string VCPaymentControl request and a PayCallBack result instead.
        new UserControl<AliPayCallBack>(AliPayCallBack.class, memberId, orderId, paymentNo, new UserCallBack() {

            @Override
            public void showAliPayCallBack(AliPayCallBack aliPayCallBack) {
                // The base handling runs first, then a debug line is logged, then the result is
                // posted.
                super.showAliPayCallBack(aliPayCallBack);
                HLog.d(TAG, "-->>出票成功");
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = aliPayCallBack;
                handler.sendMessage(msg);
            }

        });

    }

    /**
     * 取得订单
     *
     * @param handler
     * @param memberId
     * @param payStatus
     * @param status
     * @param pageNo
     * @param pageSize
     */
    public static void getMemberOrder(final Handler handler, final int flag, String memberId,
                                      String payStatus, String status, String pageNo, String pageSize) {
        // pageNo and pageSize are strings that are passed as given. No page arithmetic or range
        // check happens here.
        new UserControl<MemberOrderById>(MemberOrderById.class, memberId, payStatus, status,
                pageNo, pageSize, new UserCallBack() {
            @Override
            public void showMemberOrderById(MemberOrderById memberOrderById) {
                super.showMemberOrderById(memberOrderById);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = memberOrderById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取得会员卡状态
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param cinemaId
     */
    public static void doCheckCardStatus(final Handler handler, final int flag,
                                         String memberId, String cinemaId) {
        // memberId and cinemaId form a two-string shape. Only the CheckCardStatus token and the
        // showCheckCardStatus override tell this request apart from others of the same shape.
        new UserControl<CheckCardStatus>(CheckCardStatus.class, memberId, cinemaId, new UserCallBack() {
            @Override
            public void showCheckCardStatus(CheckCardStatus checkCardStatus) {
                super.showCheckCardStatus(checkCardStatus);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = checkCardStatus;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 密码修改
     *
     * @param handler
     * @param flag
     * @param memberId  用户ID
     * @param oPassword 原密码
     * @param nPassword 新密码
     */
    public static void doChangePasswordConfirm(final Handler handler, final int flag,
                                               String memberId, String oPassword,
                                               String nPassword) {
        // The three strings go in the order memberId, old password, new password. Swapping the two
        // passwords would still compile.
        new UserControl<ModifyPassword>(ModifyPassword.class, memberId,
                oPassword, nPassword, new UserCallBack() {
            @Override
            public void showModifyPassword(ModifyPassword modifyPassword) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = modifyPassword;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 根据手机号修改密码
     *
     * @param handler
     * @param flag
     * @param mobile
     * @param valiCode
     * @param outTime
     */
    public static void doModifyPassword(final Handler handler, final int flag, String mobile,
                                        String valiCode, String outTime, String memberID, String oldmobile) {
    }

    /**
     * 发送短信验证码
     *
     * @param handler
     * @param flag
     * @param mobile
     * @param type
     */
    public static void doSendvaliCode(final Handler handler, final int flag,
                                      String mobile, String type) {
        // The mobile and type are logged, then sent in the same two-string shape that
        // doSendMessage uses with a fixed type.
        HLog.d(TAG, "-->>mobile=" + mobile);
        HLog.d(TAG, "-->>type=" + type);
        new UserControl<RegisterSendCode>(RegisterSendCode.class, mobile, type, new UserCallBack() {
            @Override
            public void showRegisterSendCode(
                    RegisterSendCode registerSendCode) {
                super.showRegisterSendCode(registerSendCode);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = registerSendCode;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * //更换手机号第一步
     *
     * @param handler
     * @param flag
     * @param oMobile  原手机
     * @param valiCode 新手机接收到的验证码
     * @param outTime  超时时间
     */
    public static void doUpdateMobileStepOne(final Handler handler,
                                             final int flag, String oMobile, String valiCode, String outTime) {
        // oMobile, valiCode and outTime are passed in this method's parameter order.
        new UserControl<UpdateMobileOne>(UpdateMobileOne.class, oMobile,
                valiCode, outTime, new UserCallBack() {
            @Override
            public void showUpdateMobileOne(UpdateMobileOne updateMobileOne) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = updateMobileOne;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 更换手机
     *
     * @param handler
     * @param flag
     * @param nMobile    新手机号
     * @param valiCode   第二次新手机收到的验证码
     * @param outTime    超时时间
     * @param memberID   用户ID
     * @param oldMobile  原手机号码
     * @param updateCode 第一个新手机收到的验证码
     */
    public static void doUpdateMobile(final Handler handler,
                                      final int flag, String nMobile, String valiCode, String outTime,
                                      String memberID, String oldMobile, String updateCode) {
        // The six strings follow this method's parameter order: new mobile, second code, timeout,
        // member id, old mobile, then first code.
        new UserControl<UpdateMobile>(UpdateMobile.class, nMobile,
                valiCode, outTime, memberID, oldMobile, updateCode, new UserCallBack() {
            @Override
            public void showUpdateMobile(UpdateMobile updateMobile) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = updateMobile;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 重置密码
     *
     * @param handler
     * @param flag
     * @param mobile
     * @param valiCode
     * @param outTime
     * @param nPassword
     */
    public static void doFindPassword(final Handler handler,
                                      final int flag, String mobile, String valiCode, String outTime,
                                      String nPassword) {
        // The four strings go in the order mobile, valiCode, outTime, nPassword.
        new UserControl<FindPassword>(FindPassword.class, mobile,
                valiCode, outTime, nPassword, new UserCallBack() {
            @Override
            public void showFindPassword(FindPassword findPassword) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = findPassword;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 第三方登录（腾讯）
     *
     * @param handler
     * @param flag
     * @param activity
     * @param context
     */
    public static void doTencentLogin(final Handler handler,
                                      final int flag, Activity activity, Context context) {
        // The TencentLogin object is not kept. It receives the handler directly, so any message it
        // posts comes from its own code, not from a callback defined here.
        new TencentLogin(handler, activity, context);
    }

    /**
     * 意见反馈
     *
     * @param handler
     * @param flag
     * @param messages
     * @param memberID
     * @param contactWay
     */
    public static void doFeedback(final Handler handler,
                                  final int flag, String messages, String memberID, String contactWay) {
        // messages is passed first and a fixed "6" second, before memberID and contactWay. This
        // differs from this method's own parameter order.
        new UserControl<Feedback>(Feedback.class, messages, "6", memberID, contactWay, new UserCallBack() {
            @Override
            public void showFeedback(Feedback feedback) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = feedback;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 手机绑定
     *
     * @param handler
     * @param flag
     * @param mobile
     * @param valiCode
     * @param outTime
     * @param memberID
     * @param password
     */
    public static void doBindMobile(final Handler handler,
                                    final int flag, String mobile, String valiCode, String outTime,
                                    String memberID, String password) {
        // The five strings follow this method's parameter order, with password last.
        new UserControl<BindMobile>(BindMobile.class, mobile,
                valiCode, outTime, memberID, password, new UserCallBack() {
            @Override
            public void showBindMobile(BindMobile bindMobile) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = bindMobile;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 修改昵称
     *
     * @param handler
     * @param flag
     * @param mobileID
     * @param nickName
     */
    public static void doUpdateNickName(final Handler handler,
                                        final int flag, String mobileID, String nickName) {
        // The id and the nickname form a two-string request; its reply comes through
        // showUpdateNickName.
        new UserControl<UpdateNickName>(UpdateNickName.class, mobileID,
                nickName, new UserCallBack() {
            @Override
            public void showUpdateNickName(UpdateNickName updateNickName) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = updateNickName;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户ID获取会员卡信息
     *
     * @param handler
     * @param flag
     * @param memberId
     */
    public static void getMemberCardById(final Handler handler,
                                         final int flag, String memberId) {
        // The single-string form. The overload below adds cinemaId as a second string, and both
        // receive results through showMemberCardById.
        new UserControl<MemberCardById>(MemberCardById.class, memberId, new UserCallBack() {
            @Override
            public void showMemberCardById(MemberCardById memberCardById) {
                super.showMemberCardById(memberCardById);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = memberCardById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户ID获取会员卡信息--含有影院ID
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param cinemaId
     */
    public static void getMemberCardById(final Handler handler,
                                         final int flag, String memberId, String cinemaId) {
        // Sends the two-string member card request; getOnlineMemberCardById below builds the
        // identical request.
        new UserControl<MemberCardById>(MemberCardById.class, memberId, cinemaId, new UserCallBack() {
            @Override
            public void showMemberCardById(MemberCardById memberCardById) {
                super.showMemberCardById(memberCardById);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = memberCardById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 根据用户ID获取会员卡信息
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param cinemaId
     */
    public static void getOnlineMemberCardById(final Handler handler,
                                               final int flag, String memberId, String cinemaId) {
        // The constructor call and callback are the same as in the two-id getMemberCardById. Only
        // the method name differs.
        new UserControl<MemberCardById>(MemberCardById.class, memberId, cinemaId, new UserCallBack() {
            @Override
            public void showMemberCardById(MemberCardById memberCardById) {
                super.showMemberCardById(memberCardById);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = memberCardById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * VIP申请添加
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param cinemaId 影院ID
     */
    public static void doApplyMemeberCard(final Handler handler,
                                          final int flag, String memberId, String cinemaId) {
        // memberId and cinemaId go to the constructor. The reply runs the base showApplyCardAsny
        // before posting.
        new UserControl<ApplyCardAsny>(ApplyCardAsny.class, memberId, cinemaId, new UserCallBack() {

            @Override
            public void showApplyCardAsny(ApplyCardAsny applyCardAsny) {
                super.showApplyCardAsny(applyCardAsny);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = applyCardAsny;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 第三方登陆/注册
     *
     * @param handler
     * @param flag
     * @param accessToken
     * @param uid
     * @param screenName  第三方推荐的用户昵称
     * @param source      第三方平台
     * @param authTime
     * @param platform    打开平台
     */
    public static void doOpenLogin(final Handler handler, final int flag, String accessToken, String uid,
                                   String screenName, String source, String authTime, String platform) {
        // The six strings follow this method's parameter order. The base showOpenLogin runs before
        // the result is posted.
        new UserControl<OpenLogin>(OpenLogin.class, accessToken, uid, screenName, source,
                authTime, platform, new UserCallBack() {
            @Override
            public void showOpenLogin(OpenLogin openLogin) {
                super.showOpenLogin(openLogin);
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = openLogin;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 根据cityId提供城市热映影片（分页）
     *
     * @param cityId
     * @param handler
     * @param flag
     * @param pageSize
     * @param pageNo
     */
    public static void getHotFilmByPage(final Handler handler, final int flag, String cityId,
                                        String pageNo, String pageSize) {
        // CinemaControl with cityId, pageNo and pageSize as strings. getFutureByPage uses the same
        // shape with the FutureFilmByPage token.
        new CinemaControl<HotFilmByPage>(HotFilmByPage.class, cityId, pageNo, pageSize, new CinemaCallBack() {
            @Override
            public void showHotFilmByPage(HotFilmByPage hotFilmByPage) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = hotFilmByPage;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 根据cityId提供城市未来上映影片（分页）
     *
     * @param cityId
     * @param handler
     * @param flag
     * @param pageSize
     * @param pageNo
     */
    public static void getFutureByPage(final Handler handler, final int flag, String cityId,
                                       String pageNo, String pageSize) {
        // The same three-string shape as getHotFilmByPage. Only the class token and the show
        // method differ.
        new CinemaControl<FutureFilmByPage>(FutureFilmByPage.class, cityId, pageNo, pageSize, new CinemaCallBack() {
            @Override
            public void showFutureFilmByPage(FutureFilmByPage futureFilmByPage) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = futureFilmByPage;
                handler.sendMessage(msg);
            }
        });

    }


    /**
     * 获取可用红包
     *
     * @param handler
     * @param flag
     */
    public static void getRedPackages(final Handler handler, final int flag, String memberId, String cinemaId,
                                      String playTime, String filmId) {
        // memberId, cinemaId and playTime are logged, but filmId is not; all four are sent.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>cinemaId=" + cinemaId);
        HLog.d(TAG, "-->>playTime=" + playTime);
        new UserControl<RedPackages>(RedPackages.class, memberId, cinemaId, playTime,
                filmId, new UserCallBack() {
            @Override
            public void showRedPackages(RedPackages redPackages) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = redPackages;
                handler.sendMessage(msg);
            }
        });

    }


    /**
     * 获取未使用的红包
     *
     * @param handler
     * @param flag
     */
    public static void getUnUseRedPackages(final Handler handler, final int flag, String memberId, String useStatus,
                                           String pageNo, String pageSize) {
        // The four strings go in the order memberId, useStatus, pageNo, pageSize, with no checks
        // made here.
        new UserControl<UnUseRedPackages>(UnUseRedPackages.class, memberId, useStatus, pageNo, pageSize, new UserCallBack() {
            @Override
            public void showUnUseRedPackages(UnUseRedPackages unUseRedPackages) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = unUseRedPackages;
                handler.sendMessage(msg);
            }
        });

    }


    /**
     * 优惠卷兑换
     *
     * @param handler
     * @param flag
     */
    public static void doCodeExchange(final Handler handler, final int flag, String memberId, String voucherCode) {
        // The override is named showcodeExchange with a lower-case c, and @Override ties it to
        // that exact base name.
        new UserControl<CodeExchange>(CodeExchange.class, memberId, voucherCode, new UserCallBack() {

            @Override
            public void showcodeExchange(CodeExchange codeExchange) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = codeExchange;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 取得影院促销红包和优惠策略
     *
     * @param handler
     * @param flag
     * @param memberId
     */
    public static void doPromotionAndRedPackage(final Handler handler, final int flag, String memberId) {
        // A single memberId goes into the same (Class, String, callback) constructor shape that
        // the cinema-id lookups use.
        new CinemaControl<PromotionAndRedPackage>(PromotionAndRedPackage.class, memberId, new CinemaCallBack() {
            @Override
            public void showPromotionAndRedPackage(PromotionAndRedPackage promotionAndRedPackage) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = promotionAndRedPackage;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 检查HIPIAO会员是否绑定了会员帐号
     *
     * @param handler  更新UI处理器
     * @param flag     更新UI的标识
     * @param memberId 用户ID
     */
    public static void doIsBindHipiaoMember(final Handler handler, final int flag, String memberId) {
        // A HiPiaoMemberControl request with memberId alone. Its result is posted under the
        // caller's flag.
        new HiPiaoMemberControl<IsBindHipiaoMember>(IsBindHipiaoMember.class, memberId, new HiPiaoMemberCallBack() {
            @Override
            public void showIsBindHipiaoMember(IsBindHipiaoMember isBindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = isBindHipiaoMember;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 核实是否为HIPIAO会员
     *
     * @param handler
     * @param flag
     * @param userName
     * @param password
     */
    public static void doVerifyHipiaoMember(final Handler handler, final int flag, final int flagError,
                                            String userName, String password) {
        // This is the only method here that also overrides showErrorMsg, so it takes a second
        // flag. The handler must read obj as a VerifyHipiaoMember under flag but as a String under
        // flagError.
        new HiPiaoMemberControl<VerifyHipiaoMember>(VerifyHipiaoMember.class, userName, password, new HiPiaoMemberCallBack() {
            @Override
            public void showVerifyHipiaoMember(VerifyHipiaoMember verifyHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = verifyHipiaoMember;
                handler.sendMessage(msg);
            }

            @Override
            public void showErrorMsg(String error) {
                // The error text is posted as obj under flagError, so its what never equals the
                // success flag unless the caller passes the same value for both.
                Message msg = Message.obtain();
                msg.what = flagError;
                msg.obj = error;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * 核对HIPIAO余额支付密码
     *
     * @param handler
     * @param flag     更新UI标识
     * @param memberId 用户ID
     * @param password 余额支付密码
     * @param mobile   用户手机号
     * @param valicode 短信验证码
     * @param outTime  验证码超时时间
     */
    public static void doCheckBalancePassword(final Handler handler, final int flag, String memberId,
                                              String password, String mobile, String valicode, String outTime) {
        // The logged values exclude password, which is still sent as the second constructor
        // argument.
        HLog.d(TAG, "-->>memberId=" + memberId);
        HLog.d(TAG, "-->>mobile=" + mobile);
        HLog.d(TAG, "-->>valicode=" + valicode);
        HLog.d(TAG, "-->>outTime=" + outTime);
        // This shares the five-string VCPaymentControl shape with doSetPayPassword and
        // getEffectiveCard. The CheckBalancePassword token and showCheckBalancePassword are what
        // make it a password check.
        new VCPaymentControl<CheckBalancePassword>(CheckBalancePassword.class, memberId, password, mobile,
                valicode, outTime, new VCPaymentCallBack() {
            @Override
            public void showCheckBalancePassword(CheckBalancePassword checkBalancePassword) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = checkBalancePassword;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 绑定HIPIAO会员帐号
     *
     * @param handler      更新UI的处理器
     * @param flag         更新UI的标识
     * @param userName     输入的HIPIAO帐号
     * @param memberId     用户ID
     * @param hpMemberType 会员类型
     * @param mobile       手机号
     * @param valiCode     验证码
     * @param outTime      验证码超时时间
     */
    public static void doBindHipiaoMember(final Handler handler, final int flag, String userName, String memberId,
                                          String hpMemberType, String mobile, String valiCode, String outTime) {
        // The six strings follow this method's parameter order, with userName before memberId.
        new HiPiaoMemberControl<BindHipiaoMember>(BindHipiaoMember.class, userName, memberId, hpMemberType, mobile, valiCode, outTime, new HiPiaoMemberCallBack() {

            @Override
            public void showBindHipiaoMember(BindHipiaoMember bindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = bindHipiaoMember;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 解绑HIPIAO会员
     *
     * @param handler   更新UI处理器
     * @param flag      更新UI标识
     * @param partnerId 合作方ID
     */
    public static void doUnBindHipiaoMember(final Handler handler, final int flag, String partnerId) {
        // Only partnerId is sent. The reply is posted under the caller's flag.
        new HiPiaoMemberControl<UnBindHipiaoMember>(UnBindHipiaoMember.class, partnerId, new HiPiaoMemberCallBack() {
            @Override
            public void showUnBindHipiaoMember(UnBindHipiaoMember unBindHipiaoMember) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = unBindHipiaoMember;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询订单用于HIPIAO用户支付
     *
     * @param handler  更新UI的处理器
     * @param flag     更新UI的标识
     * @param memberId 用户ID
     * @param orderId  订单号
     */
    public static void doGetOrderInfoForByCoupon(final Handler handler, final int flag, String memberId, String orderId) {
        // memberId and orderId form the same two-string VCPaymentControl shape used by the coupon
        // payment logs and getPayCallBack.
        new VCPaymentControl<QueryOrderInfo>(QueryOrderInfo.class, memberId, orderId, new VCPaymentCallBack() {

            @Override
            public void showQueryOrderInfo(QueryOrderInfo queryOrderInfo) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = queryOrderInfo;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 获取用户所有的HIPIAO卡
     *
     * @param handler
     * @param flag
     * @param memberId
     */
    public static void getAllCouponCards(final Handler handler, final int flag, String memberId) {
        // A single memberId is sent. getCouponCardById uses the same one-string shape with a
        // coupon id instead.
        new VCPaymentControl<CouponCards>(CouponCards.class, memberId, new VCPaymentCallBack() {

            @Override
            public void showCouponCards(CouponCards couponCards) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = couponCards;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 通过券卡号、券卡密码绑定券卡
     *
     * @param handler 更新UI的处理器
     * @param flag    更新UI的标识
     */
    public static void doBindCouponCard(final Handler handler, final int flag,
                                        String memberId, String couponId, String couponPassword) {
        // memberId, couponId and couponPassword go in that order. doUpdatePayPassword and
        // doQueryMoneyRecord use the same three-string shape.
        new VCPaymentControl<BindCouponCard>(BindCouponCard.class, memberId, couponId,
                couponPassword, new VCPaymentCallBack() {

            @Override
            public void showBindCouponCard(BindCouponCard bindCouponCard) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = bindCouponCard;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 根据券ID获得券信息
     *
     * @param handler
     * @param flag
     * @param couponId 券Id
     */
    public static void getCouponCardById(final Handler handler, final int flag,
                                         String couponId) {
        // The one-string VCPaymentControl shape, carrying a coupon id instead of a member id.
        new VCPaymentControl<CouponCardById>(CouponCardById.class, couponId, new VCPaymentCallBack() {

            @Override
            public void showCouponCardById(CouponCardById couponCardById) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = couponCardById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取有效HIPIAO卡
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param filmId
     * @param cinemaId
     * @param playTime
     * @param planId
     */
    public static void getEffectiveCard(final Handler handler, final int flag, String memberId, String filmId,
                                        String cinemaId, String playTime, String planId) {

        // The five strings follow this method's parameter order, ending with planId.
        new VCPaymentControl<EffectiveCard>(EffectiveCard.class, memberId, filmId, cinemaId, playTime, planId, new VCPaymentCallBack() {

            @Override
            public void showEffectiveCard(EffectiveCard effectiveCard) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = effectiveCard;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询订单出票状态
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param orderId
     */
    public static void getPayCallBack(final Handler handler, final int flag, String memberId,
                                      String orderId) {
        // The result is posted through showPayCallback, spelled with a lower-case b, while the
        // result type is PayCallBack.
        new VCPaymentControl<PayCallBack>(PayCallBack.class, memberId, orderId, new VCPaymentCallBack() {

            @Override
            public void showPayCallback(PayCallBack payCallBack) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = payCallBack;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 使用哈票会员取消订单
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param orderId
     */
    public static void doCancelOrderByIdForCoupon(final Handler handler, final int flag, String memberId,
                                                  String orderId) {
        // The VCPaymentControl cancel takes memberId before orderId, the opposite of cancelOrder's
        // UserControl call. Its callback method is showCancelOrder, not showCancelOrderById.
        new VCPaymentControl<CancelOrderById>(CancelOrderById.class, memberId, orderId, new VCPaymentCallBack() {
            @Override
            public void showCancelOrder(CancelOrderById cancelOrderById) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = cancelOrderById;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 设置支付密码
     *
     * @param handler
     * @param flag
     * @param memberId
     * @param payPassword
     * @param mobile
     * @param valiCode
     * @param outTime
     */
    public static void doSetPayPassword(final Handler handler, final int flag, String memberId, String payPassword,
                                        String mobile, String valiCode, String outTime) {
        // The same five-string shape as doCheckBalancePassword, here with the new payPassword
        // second.
        new VCPaymentControl<SetPayPassword>(SetPayPassword.class, memberId, payPassword, mobile, valiCode, outTime, new VCPaymentCallBack() {
            @Override
            public void showSetPayPassword(SetPayPassword setPayPassword) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = setPayPassword;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 充值生成预付款订单
     *
     * @param handler  处理UI的handler
     * @param flag
     * @param memberId 用户ID
     * @param money    充值金额
     */
    public static void doAliPayLog4RECHARGE(final Handler handler, final int flag, String memberId, String money) {
        // The recharge amount is passed as a string, unchanged, after memberId.
        new VCPaymentControl<AliPayLog4RECHARGE>(AliPayLog4RECHARGE.class, memberId, money, new VCPaymentCallBack() {
            @Override
            public void showAliPayLog4RECHARGE(AliPayLog4RECHARGE aliPayLog4RECHARGE) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = aliPayLog4RECHARGE;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改支付密码
     *
     * @param handler     处理UI的handler
     * @param flag
     * @param memberId    用户ID
     * @param password    旧的密码
     * @param newPassword 新的密码
     */
    public static void doUpdatePayPassword(final Handler handler, final int flag, String memberId,
                                           String password, String newPassword) {
        // The old password is passed before the new one. The two are both strings, so swapping
        // them still compiles.
        new VCPaymentControl<UpdatePayPassword>(UpdatePayPassword.class, memberId, password, newPassword, new VCPaymentCallBack() {
            @Override
            public void showUpdatePayPassword(UpdatePayPassword updatePayPassword) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = updatePayPassword;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Pages through the money record with pageNo and pageSize passed as strings. The reply is
     * posted under the caller's flag like the other VCPaymentControl requests.
     */
    public static void doQueryMoneyRecord(final Handler handler, final int flag, String memberId,
                                          String pageNo, String pageSize) {
        // This uses the same three-string shape as doBindCouponCard. The QueryMoneyRecord token
        // selects the result type delivered to showQueryMoneyRecord.
        new VCPaymentControl<QueryMoneyRecord>(QueryMoneyRecord.class, memberId, pageNo, pageSize, new VCPaymentCallBack() {

            @Override
            public void showQueryMoneyRecord(QueryMoneyRecord queryMoneyRecord) {
                Message msg = Message.obtain();
                msg.what = flag;
                msg.obj = queryMoneyRecord;
                handler.sendMessage(msg);
            }
        });
    }

}
