/*
 * Builds and sends the app's user-account, order, payment and member requests to the backend, then
 * hands the parsed reply to a UserCallBack. Each instance handles exactly one request, and the
 * request starts inside the constructor. The Class passed in picks a private builder method, which
 * fills a fresh RequestParams and calls getData (or getData4UserIcon for the avatar upload). The
 * asynchronous response handler then tests the same stored businessClass again to choose the Gson
 * target and the matching show… callback. Constructor arguments are positional strings whose
 * meaning changes with the chosen class, so each builder's field mapping is the real contract.
 */
package base.hipiao.a.businesscontrol;

import base.hipiao.a.business.adapter.UserCallBack;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
import base.hipiao.a.util.Md5Util;
import base.hipiao.bean.alipaycallback.AliPayCallBack;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.applyCardAsny.ApplyCardAsny;
import base.hipiao.bean.bindMobile4OldMember.BindMobile4OldMember;
import base.hipiao.bean.bindmobile.BindMobile;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.checkCardStatus.CheckCardStatus;
import base.hipiao.bean.codexchange.CodeExchange;
import base.hipiao.bean.feedback.Feedback;
import base.hipiao.bean.findpassword.FindPassword;
import base.hipiao.bean.memberCardById.MemberCardById;
import base.hipiao.bean.memberInfoById.MemberInfoById;
import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.memberOrderById.MemberOrderById;
import base.hipiao.bean.memberaddress.MemberAddress;
import base.hipiao.bean.modifypassword.ModifyPassword;
import base.hipiao.bean.openLogin.OpenLogin;
import base.hipiao.bean.payment.Payment;
import base.hipiao.bean.prizesbymemberid.PrizesByMemberId;
import base.hipiao.bean.queryAds.QueryAds;
import base.hipiao.bean.queryRefundTicketDetail.QueryRefundTicketDetail;
import base.hipiao.bean.redpackages.RedPackages;
import base.hipiao.bean.refundTicket.RefundTicket;
import base.hipiao.bean.register.Register;
import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.setpassword.SetPassword;
import base.hipiao.bean.unionpaylog.UnionPayLog;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import base.hipiao.bean.unuseredpackages.UnUseRedPackages;
import base.hipiao.bean.updatememberaddress.UpdateMemberAddress;
import base.hipiao.bean.updatemobile.UpdateMobile;
import base.hipiao.bean.updatemobileone.UpdateMobileOne;
import base.hipiao.bean.updatenickname.UpdateNickName;
import base.hipiao.bean.updateusericon.UpdateUserIcon;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * @Description: 用户业务的业务控制层
 */
public class UserControl<T> {

    /**
     * 用户业务的URL请求参数类
     */
    private RequestParams params;

    /**
     * 异步回调控制类
     */
    private UserCallBack userCallBack;

    /**
     * 会员登录业务
     */
    private MemberLogin memberLogin;

    /**
     * 获取会员卡信息业务
     */
    private MemberCardById memberCardById;

    /**
     * 获取注册验证码
     */
    private RegisterSendCode registerSendCode;

    /**
     * 获取用户订单列表业务
     */
    private MemberOrderById memberOrderById;

    /**
     * 会员注册业务
     */
    private Register register;

    /**
     * 异步申请会员卡
     */
    private ApplyCardAsny applyCardAsny;

    /**
     * 修改密码业务
     */
    private ModifyPassword modifyPassword;

    /**
     * 找回密码业务
     */
    private FindPassword findPassword;

    /**
     * 获取待付款订单业务
     */
    private UnPayOrderByMemberId unPayOrderByMemberId;

    /**
     * 下单支付业务
     */
    private Payment payment;

    /**
     * 取消某个订单的业务
     */
    private CancelOrderById cancelOrderById;

    /**
     * 获取支付宝日志
     */
    private AlipayLog alipayLog;

    /**
     * 支付宝回调业务
     */
    private AliPayCallBack aliPayCallBack;

    /**
     * 检查会员卡状态
     */
    private CheckCardStatus checkCardStatus;

    /**
     * 修改手机号码
     */
    private UpdateMobile updateMobile;

    /**
     * 用户意见反馈
     */
    private Feedback feedback;

    /**
     * 第三方登录
     */
    private OpenLogin openLogin;

    /**
     * 第三方登录后绑定手机业务
     */
    private BindMobile bindMobile;

    /**
     * 会员更新昵称
     */
    private UpdateNickName updateNickName;

    /**
     * 更换手机号码（原手机号校验）
     */
    private UpdateMobileOne updateMobileOne;

    /**
     * 银联支付日志
     */
    private UnionPayLog unionPayLog;

    /**
     * 根据影院ID和会员ID获取对应的所有红包记录
     */
    private RedPackages redPackages;

    /**
     * 兑换码兑换获取卡券
     */
    private CodeExchange codeExchange;

    /**
     * 根据会员ID和使用状态分页获取红包记录
     */
    private UnUseRedPackages unUseRedPackages;

    /**
     * 设置会员密码
     */
    private SetPassword setPassword;

    /**
     * 根据会员ID获取奖品信息
     */
    private PrizesByMemberId prizesByMemberId;

    /**
     * 会员收货信息
     */
    private MemberAddress memberAddress;

    /**
     * 更新会员收货信息
     */
    private UpdateMemberAddress updateMemberAddress;

    /**
     * 更新头像
     */
    private UpdateUserIcon updateUserIcon;

    /**
     * Log tag shared by every HHLog.d call in both response handlers, so all network logs from
     * this controller can be filtered together.
     */
    private final String TAG = UserControl.class.getSimpleName();

    /**
     * 返回bean类的Class，用于选择业务
     */
    private Class<T> businessClass;


    /**
     * Single-ID form. memberID is passed into the username slot of the full constructor, because
     * one-value requests such as PrizesByMemberId, MemberAddress, MemberInfoById, QueryAds and
     * QueryRefundTicketDetail read only that slot. For example, new
     * UserControl(MemberAddress.class, "123", cb) sends memberID=123.
     */
    public UserControl(Class<T> businessClass, String memberID, UserCallBack userCallBack) {
        this(businessClass, memberID, null, null, null, null, null, null, null, null, null, userCallBack);
    }

    /**
     * 上传头像
     *
     * @param businessClass
     * @param memberID
     * @param file
     * @param userCallBack
     */
    public UserControl(Class<T> businessClass, String memberID, File file, UserCallBack userCallBack) {
        // The avatar-upload path never reaches the class dispatch chain. businessClass and
        // userCallBack still have to be set before the builder runs, because getData4UserIcon's
        // callback reports through userCallBack.
        this.businessClass = businessClass;
        this.userCallBack = userCallBack;
        // Sending starts here, so the request is already in flight when the constructor returns.
        getUpdateUserIcon(businessClass, memberID, file);
    }

    /**
     * Two-value form. The remaining nine strings are passed as null, so builders that send
     * optional fields leave them out. Builders that add fields unconditionally send them with a
     * null value.
     */
    public UserControl(Class<T> businessClass, String username, String password, UserCallBack userCallBack) {
        this(businessClass, username, password, null, null, null, null, null, null, null, null, userCallBack);
    }

    /**
     * This constructor and the ones below it each add one more positional string and pad the rest
     * with null. All of them end in the twelve-argument constructor.
     */
    public UserControl(Class<T> businessClass, String mobile, String password, String executeType, UserCallBack userCallBack) {
        this(businessClass, mobile, password, executeType, null, null, null, null, null, null, null, userCallBack);

    }

    public UserControl(Class<T> businessClass, String username, String password, String executeType, String cinemaID, UserCallBack userCallBack) {
        this(businessClass, username, password, executeType, cinemaID, null, null, null, null, null, null, userCallBack);
    }

    public UserControl(Class<T> businessClass, String mobile, String password, String executeType, String cinemaID, String status, UserCallBack userCallBack) {
        this(businessClass, mobile, password, executeType, cinemaID, status, null, null, null, null, null, userCallBack);

    }

    public UserControl(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, UserCallBack userCallBack) {
        this(businessClass, username, password, executeType, cinemaID, status, orderId, null, null, null, null, userCallBack);
    }

    public UserControl(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, UserCallBack userCallBack) {
        this(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, null, null, null, userCallBack);
    }

    public UserControl(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID, UserCallBack userCallBack) {
        this(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, memberID, null, null, userCallBack);
    }

    /**
     * Ten-string form. Only the Payment builder reads the tenth value (waitpay). Every other class
     * ignores it.
     */
    public UserControl(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID, String waitpay, UserCallBack userCallBack) {
        this(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, memberID, waitpay, null, userCallBack);
    }

    /**
     * Master constructor. businessClass selects one builder. The ten strings are handed over in
     * order and renamed inside each builder, so "username" may carry a mobile number, order number
     * or member ID. A class with no matching branch sends nothing and never calls any callback.
     */
    public UserControl(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID, String waitpay, String rawPassword, UserCallBack userCallBack) {
        // Set these two before any builder runs. getData's asynchronous onSuccess branches on
        // this.businessClass and reports through userCallBack, so an unset field there would send
        // the reply nowhere.
        this.businessClass = businessClass;
        this.userCallBack = userCallBack;
        // Branches compare Class objects by identity. A subclass of a bean would match no branch
        // and send no request.
        if (MemberLogin.class == businessClass) {
            getMemberLogin(businessClass, username, password, executeType, cinemaID);

        } else if (MemberCardById.class == businessClass) {
            getMemberCardById(businessClass, username, password);

        } else if (RegisterSendCode.class == businessClass) {
            getRegisterSendCode(businessClass, username, password);

        } else if (MemberOrderById.class == businessClass) {
            getMemberOrderById(businessClass, username, password, executeType, cinemaID, status);

        } else if (Register.class == businessClass) {
            getRegister(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, memberID);

        } else if (ApplyCardAsny.class == businessClass) {
            getApplyCardAsny(businessClass, username, password);

        } else if (ModifyPassword.class == businessClass) {
            getModifyPassword(businessClass, username, password, executeType);

        } else if (FindPassword.class == businessClass) {
            getFindPassword(businessClass, username, password, executeType, cinemaID, status, orderId);

        } else if (UnPayOrderByMemberId.class == businessClass) {
            getUnPayOrderByMemberId(businessClass, username, password);

        } else if (Payment.class == businessClass) {
            // Payment is the only branch that passes all ten strings, including waitpay.
            getPayment(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, memberID, waitpay);
        } else if (CancelOrderById.class == businessClass) {
            getCancelOrderById(businessClass, username, password);
        } else if (AlipayLog.class == businessClass) {
            getAlipayLog(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, memberID);
        } else if (AliPayCallBack.class == businessClass) {
            getAlipaycallback(businessClass, username, password, executeType);
        } else if (CheckCardStatus.class == businessClass) {
            getCheckCardStatus(businessClass, username, password);
        } else if (UpdateMobile.class == businessClass) {
            getUpdateMobile(businessClass, username, password, executeType, cinemaID, status, orderId);
        } else if (Feedback.class == businessClass) {
            getFeedback(businessClass, username, password, executeType, cinemaID);
        } else if (OpenLogin.class == businessClass) {
            getOpenLogin(businessClass, username, password, executeType, cinemaID, status, orderId);
        } else if (BindMobile.class == businessClass) {
            getBindMobile(businessClass, username, password, executeType, cinemaID, status);
        } else if (UpdateNickName.class == businessClass) {
            getUpdateNickName(businessClass, username, password);
        } else if (UpdateMobileOne.class == businessClass) {
            getUpdateMobileOne(businessClass, username, password, executeType);
        } else if (UnionPayLog.class == businessClass) {
            getUnionPayLog(businessClass, username, password, executeType, cinemaID, status, orderId, orderNo, memberID);
        } else if (RedPackages.class == businessClass) {
            getRedPackages(businessClass, username, password, executeType, cinemaID);
        } else if (CodeExchange.class == businessClass) {
            getCodeExchange(businessClass, username, password);
        } else if (UnUseRedPackages.class == businessClass) {
            getUnUseRedPackages(businessClass, username, password, executeType, cinemaID);
        } else if (SetPassword.class == businessClass) {
            getSetPassword(businessClass, username, password, executeType, cinemaID, status);
        } else if (PrizesByMemberId.class == businessClass) {
            // From here on, several branches pass only username, so any later arguments given for
            // these classes are ignored.
            getPrizesByMemberId(businessClass, username);
        } else if (MemberAddress.class == businessClass) {
            getMemberAddress(businessClass, username);
        } else if (UpdateMemberAddress.class == businessClass) {
            getUpdateMemberAddress(businessClass, username, password, executeType);
        } else if (MemberInfoById.class == businessClass) {
            getMemberInfoById(businessClass, username);
        } else if (QueryAds.class == businessClass) {
            getQueryAds(businessClass, username);
        } else if (RefundTicket.class == businessClass) {
            getRefundTicket(businessClass, username, password, executeType);
        } else if (QueryRefundTicketDetail.class == businessClass) {
            getQueryRefundTicketDetail(businessClass, username);
        } else if (BindMobile4OldMember.class == businessClass) {
            getBindMobile4OldMember(businessClass, username, password, executeType, cinemaID);
        }
    }

    /**
     * Mapping: username→memberID, password→mobile, executeType→valiCode, cinemaID→outTime. All
     * four are always sent, null or not.
     */
    private void getBindMobile4OldMember(Class<T> businessClass, String username, String password, String executeType, String cinemaID) {
        String url = Constants.URL_BINDMOBILE4OLDMEMBER;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("mobile", password);
        params.addBodyParameter("valiCode", executeType);
        params.addBodyParameter("outTime", cinemaID);
        getData(url, params, businessClass);
    }

    /**
     * username carries the order number. platform is the fixed literal "4", as in most builders
     * below.
     */
    private void getQueryRefundTicketDetail(Class<T> businessClass, String username) {
        String url = Constants.URL_QUERYREFUNDTICKETDETAIL;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("orderNo", username);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * username→memberID, password→orderNo, executeType→refundReason. All are sent unconditionally.
     */
    private void getRefundTicket(Class<T> businessClass, String username, String password, String executeType) {
        String url = Constants.URL_REFUNDTICKET;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("orderNo", password);
        params.addBodyParameter("refundReason", executeType);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * The single argument is sent as "type".
     */
    private void getQueryAds(Class<T> businessClass, String username) {
        String url = Constants.URL_QUERYADS;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("type", username);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * Sends only the token and memberID. The reply reaches showMemberInfoById through a local
     * variable, not a field.
     */
    private void getMemberInfoById(Class<T> businessClass, String username) {
        String url = Constants.URL_MEMBERINFOBYID;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        getData(url, params, businessClass);
    }

    /**
     * 上传头像
     *
     * @param businessClass
     * @param username
     * @param file
     */
    private void getUpdateUserIcon(Class<T> businessClass, String username, File file) {
        // The File is attached as a body part named "file". Because of that, this request goes
        // through getData4UserIcon instead of getData.
        String url = Constants.URL_UPDATE_USER_ICON;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("file", file);
        params.addBodyParameter("platform", "4");
        // getData has no UpdateUserIcon branch, so sending this through getData would parse
        // nothing and call no callback.
        getData4UserIcon(url, params, businessClass);
    }

    /**
     * username→memberID, password→fullName, executeType→address.
     */
    private void getUpdateMemberAddress(Class<T> businessClass, String username, String password, String executeType) {
        String url = Constants.URL_UPDATEMEMBERADDRESS;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("fullName", password);
        params.addBodyParameter("address", executeType);
        getData(url, params, businessClass);
    }

    /**
     * Same request shape as getPrizesByMemberId below, only the URL differs.
     */
    private void getMemberAddress(Class<T> businessClass, String username) {
        String url = Constants.URL_MEMBERADDRESS;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        getData(url, params, businessClass);
    }

    private void getPrizesByMemberId(Class<T> businessClass, String username) {
        String url = Constants.URL_PRIZESBYMEMBERID;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        getData(url, params, businessClass);
    }

    /**
     * username→memberID, password→password, executeType→mobile, cinemaID→valiCode, status→outTime.
     * Unlike the find-password and modify-password builders, the password is sent without passing
     * through Md5Util.
     */
    private void getSetPassword(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status) {
        String url = Constants.URL_SETPASSWORD;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("password", password);
        params.addBodyParameter("mobile", executeType);
        params.addBodyParameter("valiCode", cinemaID);
        params.addBodyParameter("outTime", status);
        getData(url, params, businessClass);
    }

    /**
     * content and source are always sent. memberID and contact are added only when non-null, so a
     * feedback entry can be sent without a member ID or contact.
     */
    private void getFeedback(Class<T> businessClass, String username, String password, String executeType, String cinemaID) {
        String url = Constants.URL_FEEDBACK;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("content", username);
        params.addBodyParameter("source", password);
        if (executeType != null) {
            params.addBodyParameter("memberID", executeType);
        }
        if (cinemaID != null) {
            params.addBodyParameter("contact", cinemaID);
        }
        getData(url, params, businessClass);
    }

    /**
     * username→memberId, password→orderId. paymentNo is included only when executeType is
     * non-null.
     */
    private void getAlipaycallback(Class<T> businessClass, String username, String password, String executeType) {
        String url = Constants.URL_ALIPAYCALLBACK;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberId", username);
        params.addBodyParameter("orderId", password);
        if (executeType != null) {
            params.addBodyParameter("paymentNo", executeType);
        }
        getData(url, params, businessClass);
    }

    /**
     * username→memberId, password→orderId, executeType→phone. cinemaID→packageCode, orderNo→coupon
     * and memberID→balancePassword are each optional.
     */
    private void getUnionPayLog(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID) {
        String url = Constants.URL_UNIONPAYLOG;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberId", username);
        params.addBodyParameter("orderId", password);
        params.addBodyParameter("phone", executeType);
        if (cinemaID != null) {
            params.addBodyParameter("packageCode", cinemaID);
        }
        // hipiaoUsername and hipiaoPassword are sent only as a pair. If just one of status or
        // orderId is given, neither is added.
        if (status != null && orderId != null) {
            params.addBodyParameter("hipiaoUsername", status);
            params.addBodyParameter("hipiaoPassword", orderId);
        }
        if (orderNo != null) {
            params.addBodyParameter("coupon", orderNo);
        }
        if (memberID != null) {
            params.addBodyParameter("balancePassword", memberID);
        }
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * Same field mapping and optional rules as getUnionPayLog, but posted to URL_ALIPAYLOG, with
     * the reply delivered to showAlipay.
     */
    private void getAlipayLog(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID) {
        String url = Constants.URL_ALIPAYLOG;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberId", username);
        params.addBodyParameter("orderId", password);
        params.addBodyParameter("phone", executeType);
        if (cinemaID != null) {
            params.addBodyParameter("packageCode", cinemaID);
        }
        if (status != null && orderId != null) {
            params.addBodyParameter("hipiaoUsername", status);
            params.addBodyParameter("hipiaoPassword", orderId);
        }
        if (orderNo != null) {
            params.addBodyParameter("coupon", orderNo);
        }
        if (memberID != null) {
            params.addBodyParameter("balancePassword", memberID);
        }
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * Public, so it can be called again on an existing instance to send a second request. The
     * reply is still dispatched by this instance's businessClass, not by the argument.
     * username→planId, password→cinemaID, executeType→receiveSMSMobile, cinemaID→seatIds.
     */
    public void getPayment(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID, String waitpay) {
        String url = Constants.URL_PAYMENT;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("planId", username);
        params.addBodyParameter("cinemaID", password);
        params.addBodyParameter("receiveSMSMobile", executeType);
        params.addBodyParameter("seatIds", cinemaID);
        // platform comes from the status slot here, not from the fixed "4" most other builders
        // use.
        params.addBodyParameter("platform", status);
        // memberID is added only when both orderId and orderNo are non-null, and its value is
        // orderNo. For example, orderId="a", orderNo="77" sends memberID=77, while orderId=null
        // sends no memberID.
        if (orderId != null && orderNo != null) {
            params.addBodyParameter("memberID", orderNo);
        }
        // The memberID slot feeds waitPay and the waitpay slot feeds orderNo. Each is added only
        // when non-null.
        if (memberID != null) {
            params.addBodyParameter("waitPay", memberID);
        }
        if (waitpay != null) {
            params.addBodyParameter("orderNo", waitpay);
        }
        getData(url, params, businessClass);
    }

    /**
     * username→orderNo, password→memberID, with platform fixed at "4".
     */
    private void getCancelOrderById(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_CANCELORDERBYID;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("orderNo", username);
        params.addBodyParameter("memberID", password);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * username→memberID, password→nickName.
     */
    private void getUpdateNickName(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_UPDATENICKNAME;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("nickName", password);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * Public like getPayment. username→mobile, password→valiCode, executeType→outTime,
     * cinemaID→memberID. The status slot is the password, sent after Md5Util.generatePassword.
     */
    public void getBindMobile(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status) {
        String url = Constants.URL_BINDMOBILE;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        // The conversion runs before any field is added, so a null status reaches
        // Md5Util.generatePassword as null.
        String p = Md5Util.generatePassword(status);
        params.addBodyParameter("mobile", username);
        params.addBodyParameter("valiCode", password);
        params.addBodyParameter("outTime", executeType);
        params.addBodyParameter("memberID", cinemaID);
        params.addBodyParameter("password", p);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * The four branches together add memberID when username is non-null and receiveSMSMobile when
     * password is non-null, then send once. For example, username=null, password="138…" sends only
     * receiveSMSMobile. With both null, only the token goes out.
     */
    private void getUnPayOrderByMemberId(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_UNPAYORDERBYMEMBERID;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        if (username == null && password == null) {
            getData(url, params, businessClass);
        } else if (username != null && password == null) {
            params.addBodyParameter("memberID", username);
            getData(url, params, businessClass);
        } else if (password != null && username == null) {
            params.addBodyParameter("receiveSMSMobile", password);
            getData(url, params, businessClass);
        } else if (username != null && password != null) {
            params.addBodyParameter("memberID", username);
            params.addBodyParameter("receiveSMSMobile", password);
            getData(url, params, businessClass);
        }
    }

    /**
     * username→memberID, password→useStatus, executeType→pageNo, cinemaID→pageSize. Page values
     * stay strings and are sent as given.
     */
    private void getUnUseRedPackages(Class<T> businessClass, String username, String password, String executeType, String cinemaID) {
        String url = Constants.URL_UNUSEREDPACKAGES;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("useStatus", password);
        params.addBodyParameter("pageNo", executeType);
        params.addBodyParameter("pageSize", cinemaID);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * username→memberID, password→cinemaID, executeType→playTime, cinemaID→filmID.
     */
    private void getRedPackages(Class<T> businessClass, String username, String password, String executeType, String cinemaID) {
        String url = Constants.URL_REDPACKAGES;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("cinemaID", password);
        params.addBodyParameter("playTime", executeType);
        params.addBodyParameter("filmID", cinemaID);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * username→memberID, password→voucherCode. Both are always sent.
     */
    private void getCodeExchange(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_CODEEXCHANGE;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("voucherCode", password);
        getData(url, params, businessClass);
    }

    /**
     * username→mobile, password→valiCode, executeType→outTime. The cinemaID slot is the new
     * password, sent as "password" after Md5Util.generatePassword.
     */
    private void getFindPassword(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId) {
        String url = Constants.URL_FINDPASSWORD;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        String p = Md5Util.generatePassword(cinemaID);
        params.addBodyParameter("mobile", username);
        params.addBodyParameter("valiCode", password);
        params.addBodyParameter("outTime", executeType);
        params.addBodyParameter("password", p);
        // status becomes executeType and orderId becomes cinemaID, each only when non-null. All
        // four branches end in exactly one getData call.
        if (status == null && orderId == null) {
            getData(url, params, businessClass);
        } else if (status != null && orderId == null) {
            params.addBodyParameter("executeType", status);
            getData(url, params, businessClass);
        } else if (orderId != null && status == null) {
            params.addBodyParameter("cinemaID", orderId);
            getData(url, params, businessClass);
        } else if (status != null && orderId != null) {
            params.addBodyParameter("executeType", status);
            params.addBodyParameter("cinemaID", orderId);
            getData(url, params, businessClass);
        }
    }

    /**
     * password is the old password and executeType the new one. Both go through
     * Md5Util.generatePassword before sending, and the new one is sent under "password".
     */
    private void getModifyPassword(Class<T> businessClass, String username, String password, String executeType) {
        String url = Constants.URL_GETMODIFYPASSWORD;
        String oldPassword = Md5Util.generatePassword(password);
        String newPassword = Md5Util.generatePassword(executeType);
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("password", newPassword);
        params.addBodyParameter("oldPassword", oldPassword);
        getData(url, params, businessClass);
    }

    /**
     * username→oldmobile, password→valiCode, executeType→outTime.
     */
    private void getUpdateMobileOne(Class<T> businessClass, String username, String password, String executeType) {
        String url = Constants.URL_UPDATEMOBILEONE;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("oldmobile", username);
        params.addBodyParameter("valiCode", password);
        params.addBodyParameter("outTime", executeType);
        getData(url, params, businessClass);
    }

    /**
     * username→mobile, password→valiCode, executeType→outTime, cinemaID→memberID. oldmobile
     * (status) and updateCode (orderId) are each optional.
     */
    private void getUpdateMobile(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId) {
        String url = Constants.URL_UPDATEMOBILE;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("mobile", username);
        params.addBodyParameter("valiCode", password);
        params.addBodyParameter("outTime", executeType);
        params.addBodyParameter("memberID", cinemaID);
        if (status != null) {
            params.addBodyParameter("oldmobile", status);
        }
        if (orderId != null) {
            params.addBodyParameter("updateCode", orderId);
        }
        getData(url, params, businessClass);
    }

    /**
     * username→memberID, password→cinemaID. getCheckCardStatus below builds the same fields for
     * URL_CHECKCARDSTATUS.
     */
    private void getApplyCardAsny(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_GETAPPLYCARDASNY;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("cinemaID", password);
        getData(url, params, businessClass);
    }

    private void getCheckCardStatus(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_CHECKCARDSTATUS;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("cinemaID", password);
        getData(url, params, businessClass);
    }

    /**
     * username→accessToken, password→uid, cinemaID→source, orderId→platform. screenName and
     * authTime are added only when non-null.
     */
    private void getOpenLogin(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId) {
        String url = Constants.URL_GETOPENLOGIN;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("accessToken", username);
        params.addBodyParameter("uid", password);
        if (executeType != null) {
            params.addBodyParameter("screenName", executeType);
        }
        params.addBodyParameter("source", cinemaID);
        if (status != null) {
            params.addBodyParameter("authTime", status);
        }
        params.addBodyParameter("platform", orderId);
        getData(url, params, businessClass);
    }

    /**
     * username→mobile, password→valiCode, executeType→outTime, cinemaID→nickName, status→password
     * (sent as given), orderId→platform.
     */
    private void getRegister(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status, String orderId, String orderNo, String memberID) {
        String url = Constants.URL_REGISTER;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("mobile", username);
        params.addBodyParameter("valiCode", password);
        params.addBodyParameter("outTime", executeType);
        params.addBodyParameter("nickName", cinemaID);
        params.addBodyParameter("password", status);
        params.addBodyParameter("platform", orderId);
        // orderNo is added as cinemaID and memberID as executeType, each only when non-null. Every
        // combination sends exactly once.
        if (orderNo == null && memberID == null) {
            getData(url, params, businessClass);
        } else if (orderNo != null && memberID == null) {
            params.addBodyParameter("cinemaID", orderNo);
            getData(url, params, businessClass);
        } else if (memberID != null && orderNo == null) {
            params.addBodyParameter("executeType", memberID);
            getData(url, params, businessClass);
        } else if (orderNo != null && memberID != null) {
            params.addBodyParameter("cinemaID", orderNo);
            params.addBodyParameter("executeType", memberID);
            getData(url, params, businessClass);
        }
    }

    /**
     * username→memberID, password→payStatus, executeType→status. The cinemaID slot becomes pageNo
     * and the status slot becomes pageSize when present, so paging is optional.
     */
    private void getMemberOrderById(Class<T> businessClass, String username, String password, String executeType, String cinemaID, String status) {
        String url = Constants.URL_GETMEMBERORDERBYID;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        params.addBodyParameter("payStatus", password);
        params.addBodyParameter("status", executeType);
        if (cinemaID == null && status == null) {
            getData(url, params, businessClass);
        } else if (cinemaID != null && status == null) {
            params.addBodyParameter("pageNo", cinemaID);
            getData(url, params, businessClass);
        } else if (status != null && cinemaID == null) {
            params.addBodyParameter("pageSize", status);
            getData(url, params, businessClass);
        } else if (cinemaID != null && status != null) {
            params.addBodyParameter("pageNo", cinemaID);
            params.addBodyParameter("pageSize", status);
            getData(url, params, businessClass);
        }
    }

    /**
     * username→mobile, password→type. Both are always sent.
     */
    private void getRegisterSendCode(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_REGISTERSENDCODE;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("mobile", username);
        params.addBodyParameter("type", password);
        getData(url, params, businessClass);
    }

    /**
     * cinemaID is added only when password is non-null. Otherwise the cards are requested with
     * just memberID.
     */
    private void getMemberCardById(Class<T> businessClass, String username, String password) {
        String url = Constants.URL_GETMEMBERCARDBYID;
        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("memberID", username);
        if (password != null) {
            params.addBodyParameter("cinemaID", password);
            getData(url, params, businessClass);
        } else {
            getData(url, params, businessClass);
        }
    }

    /**
     * username→mobile, password→password, sent as given with no Md5Util step. The token is added
     * after the credentials here, which only changes body order.
     */
    private void getMemberLogin(Class<T> businessClass, String username, String password, String executeType, String cinemaID) {
        String url = Constants.URL_MEMBERLOGIN;
        params = new RequestParams();
        params.addBodyParameter("mobile", username);
        params.addBodyParameter("password", password);
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        // The slots are crossed: the executeType argument is sent as cinemaID and the cinemaID
        // argument as executeType. Each is added only when non-null.
        if (executeType == null && cinemaID == null) {
            getData(url, params, businessClass);
        } else if (executeType != null && cinemaID == null) {
            params.addBodyParameter("cinemaID", executeType);
            getData(url, params, businessClass);
        } else if (cinemaID != null && executeType == null) {
            params.addBodyParameter("executeType", cinemaID);
            getData(url, params, businessClass);
        } else if (executeType != null && cinemaID != null) {
            params.addBodyParameter("cinemaID", executeType);
            params.addBodyParameter("executeType", cinemaID);
            getData(url, params, businessClass);
        }
    }

    /**
     * @param url
     * @param params
     * @param clazz  : 类型参数
     * @Description : 头像上传
     */
    private void getData4UserIcon(String url, RequestParams params, final Class<T> clazz) {
        // A new HttpUtils per request, with the same retry and timeout settings as getData.
        HttpUtils http = new HttpUtils();
        //设置请求次数
        http.configRequestRetryCount(2);
        http.configTimeout(Constants.TIME_OUT);
        http.configSoTimeout(Constants.TIME_OUT);
        // POST with the multipart body built in getUpdateUserIcon. The callback runs later, after
        // the constructor has returned.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure is logged and reported with a fixed message.
                // showUpdateUserIcon is not called.
                HHLog.d(TAG, "HttpException--->>>" + e);
                userCallBack.showErrorMsg("网络请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HHLog.d(TAG, "responseInfo--->>>" + responseInfo.result);
                String json = new String(responseInfo.result);
                Gson gson = new Gson();
                //传入正确的类型，指的是返回bean类的Class
                try {
                // clazz is the Class given to the constructor, so the cast to UpdateUserIcon
                // depends on the caller passing UpdateUserIcon.class.
                updateUserIcon = (UpdateUserIcon) gson.fromJson(json, clazz);
                } catch (JsonParseException e) {
                    HHLog.d(TAG, "JsonParseException--->>>" + e);
                    userCallBack.showErrorMsg("数据解析失败");
                    // Returning here keeps showUpdateUserIcon from running with an unparsed or
                    // stale value after showErrorMsg.
                    return;
                }
                userCallBack.showUpdateUserIcon(updateUserIcon);

            }
        });
    }

    /**
     * 网络请求控制-核心,可扩展其他业务
     *
     * @param url
     * @param params
     * @param clazz  : 类型参数
     */
    private void getData(final String url, final RequestParams params, final Class<T> clazz) {
        // Shared sender for every request except the avatar upload. Each call gets its own
        // HttpUtils, so no client state carries over between requests.
        HttpUtils http = new HttpUtils();
        //设置请求次数
        http.configRequestRetryCount(2);
        // Constants.TIME_OUT is used for both the connection timeout and the socket read timeout.
        http.configTimeout(Constants.TIME_OUT);
        http.configSoTimeout(Constants.TIME_OUT);

        // Always POST, whatever the request. url and params are final so the anonymous callback
        // can log the url when it fires.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String s) {
                // Logs the exception, its message and the url, then reports one fixed message. The
                // callback cannot tell which field or server condition caused the failure.
                HHLog.d(TAG, "网络请求失败----------------------------------- ");
                HHLog.d(TAG, "HttpException--->>>" + e);
                HHLog.d(TAG, "HttpException--->>>" + s);
                HHLog.d(TAG, "url--->>>" + url);
                userCallBack.showErrorMsg("网络请求失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                HHLog.d(TAG, "网络请求成功++++++++++++++++++++++++++++++++++ ");
                HHLog.d(TAG, "url--->>>" + url);

                HHLog.d(TAG, "responseInfo--->>>" + arg0.result);
                // The raw response body is logged above before parsing, so failed parses can be
                // matched against what the server returned.
                String json = new String(arg0.result);

                // A fresh Gson per response, using default field naming, so bean field names must
                // match the JSON keys.
                Gson gson = new Gson();
                // One try covers every branch, so a JsonParseException from any parse ends in
                // showErrorMsg and no show… callback for that reply.
                try {
                // Dispatch reads the businessClass field, not the clazz parameter. The two are the
                // same Class for requests started by the constructor, so the cast in each branch
                // matches the parsed type.
                if (MemberLogin.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    memberLogin = (MemberLogin) gson.fromJson(json, clazz);
                    // The parsed bean is kept in its field and then passed on. A later reply on
                    // the same instance overwrites it.
                    userCallBack.showdoMemberLogin(memberLogin);
                } else if (MemberCardById.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    memberCardById = (MemberCardById) gson.fromJson(json, clazz);
                    userCallBack.showMemberCardById(memberCardById);
                } else if (RegisterSendCode.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    registerSendCode = (RegisterSendCode) gson.fromJson(json, clazz);
                    userCallBack.showRegisterSendCode(registerSendCode);
                } else if (MemberOrderById.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    memberOrderById = (MemberOrderById) gson.fromJson(json, clazz);
                    userCallBack.showMemberOrderById(memberOrderById);
                } else if (Register.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    register = (Register) gson.fromJson(json, clazz);
                    userCallBack.showRegister(register);
                } else if (ApplyCardAsny.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    applyCardAsny = (ApplyCardAsny) gson.fromJson(json, clazz);
                    userCallBack.showApplyCardAsny(applyCardAsny);
                } else if (ModifyPassword.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    modifyPassword = (ModifyPassword) gson.fromJson(json, clazz);
                    userCallBack.showModifyPassword(modifyPassword);
                } else if (FindPassword.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    findPassword = (FindPassword) gson.fromJson(json, clazz);
                    userCallBack.showFindPassword(findPassword);
                } else if (UnPayOrderByMemberId.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    unPayOrderByMemberId = (UnPayOrderByMemberId) gson.fromJson(json, clazz);
                    userCallBack.showUnPayOrderByMemberId(unPayOrderByMemberId);
                } else if (Payment.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    payment = (Payment) gson.fromJson(json, clazz);
                    userCallBack.showPayment(payment);
                } else if (CancelOrderById.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    cancelOrderById = (CancelOrderById) gson.fromJson(json, clazz);
                    userCallBack.showCancelOrderById(cancelOrderById);
                } else if (AlipayLog.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    alipayLog = (AlipayLog) gson.fromJson(json, clazz);
                    // AlipayLog replies go to showAlipay, and UnionPayLog replies further down go
                    // to showUnionPay. The callback names do not follow the class names.
                    userCallBack.showAlipay(alipayLog);
                } else if (AliPayCallBack.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    aliPayCallBack = (AliPayCallBack) gson.fromJson(json, clazz);
                    userCallBack.showAliPayCallBack(aliPayCallBack);
                } else if (CheckCardStatus.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    checkCardStatus = (CheckCardStatus) gson.fromJson(json, clazz);
                    userCallBack.showCheckCardStatus(checkCardStatus);
                } else if (UpdateMobile.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    updateMobile = (UpdateMobile) gson.fromJson(json, clazz);
                    userCallBack.showUpdateMobile(updateMobile);
                } else if (Feedback.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    feedback = (Feedback) gson.fromJson(json, clazz);
                    userCallBack.showFeedback(feedback);
                } else if (OpenLogin.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    openLogin = (OpenLogin) gson.fromJson(json, clazz);
                    userCallBack.showOpenLogin(openLogin);
                } else if (BindMobile.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    bindMobile = (BindMobile) gson.fromJson(json, clazz);
                    userCallBack.showBindMobile(bindMobile);
                } else if (UpdateNickName.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    updateNickName = (UpdateNickName) gson.fromJson(json, clazz);
                    userCallBack.showUpdateNickName(updateNickName);
                } else if (UpdateMobileOne.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    updateMobileOne = (UpdateMobileOne) gson.fromJson(json, clazz);
                    userCallBack.showUpdateMobileOne(updateMobileOne);
                } else if (UnionPayLog.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    unionPayLog = (UnionPayLog) gson.fromJson(json, clazz);
                    userCallBack.showUnionPay(unionPayLog);
                } else if (RedPackages.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    redPackages = (RedPackages) gson.fromJson(json, clazz);
                    userCallBack.showRedPackages(redPackages);
                } else if (CodeExchange.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    codeExchange = (CodeExchange) gson.fromJson(json, clazz);
                    userCallBack.showcodeExchange(codeExchange);
                } else if (UnUseRedPackages.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    unUseRedPackages = (UnUseRedPackages) gson.fromJson(json, clazz);
                    userCallBack.showUnUseRedPackages(unUseRedPackages);
                } else if (SetPassword.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    setPassword = (SetPassword) gson.fromJson(json, clazz);
                    userCallBack.showSetPassword(setPassword);
                } else if (PrizesByMemberId.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    prizesByMemberId = (PrizesByMemberId) gson.fromJson(json, clazz);
                    userCallBack.showPrizesByMemberId(prizesByMemberId);
                } else if (MemberAddress.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    memberAddress = (MemberAddress) gson.fromJson(json, clazz);
                    userCallBack.showMemberAddress(memberAddress);
                } else if (UpdateMemberAddress.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    updateMemberAddress = (UpdateMemberAddress) gson.fromJson(json, clazz);
                    userCallBack.showUpdateMemberAddress(updateMemberAddress);
                } else if (MemberInfoById.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    MemberInfoById memberInfoById = (MemberInfoById) gson.fromJson(json, clazz);
                    userCallBack.showMemberInfoById(memberInfoById);
                } else if (QueryAds.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    QueryAds queryAds = (QueryAds) gson.fromJson(json, clazz);
                    userCallBack.showQueryAds(queryAds);
                } else if (RefundTicket.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    RefundTicket refundTicket = (RefundTicket) gson.fromJson(json, clazz);
                    userCallBack.showRefundTicket(refundTicket);
                } else if (QueryRefundTicketDetail.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    QueryRefundTicketDetail queryRefundTicketDetail = (QueryRefundTicketDetail) gson.fromJson(json, clazz);
                    userCallBack.showQueryRefundTicketDetail(queryRefundTicketDetail);
                } else if (BindMobile4OldMember.class == businessClass) {
                    //传入正确的类型，指的是返回bean类的Class
                    BindMobile4OldMember bindMobile4OldMember = (BindMobile4OldMember) gson.fromJson(json, clazz);
                    // A class that reached no branch falls through silently here. The request was
                    // never sent in that case anyway, since the constructor has the same branch
                    // list.
                    userCallBack.showBindMobile4OldMember(bindMobile4OldMember);
                }
                } catch (JsonParseException e) {
                    // Parse failures are logged and turned into a generic message. The callback
                    // never receives a partly parsed bean.
                    HHLog.d(TAG, "JsonParseException--->>>" + e);
                    userCallBack.showErrorMsg("数据解析失败");
                }
            }
        });
    }
}
