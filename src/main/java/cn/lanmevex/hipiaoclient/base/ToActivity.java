/*
 * Opens the app's screens, with one static helper for each destination and no fields or shared
 * state. Each helper puts its arguments into a Bundle under fixed string keys, and the target
 * activity must read those same keys back. It then starts the target and, when isFinish is true,
 * finishes the calling screen after the start call. Four helpers use startActivityForResult, so
 * the caller's onActivityResult gets the outcome under request code 111, 1 or a value the caller
 * supplies. Any helper that finishes the caller or starts for a result casts context to Activity,
 * so context must be one there.
 */
package cn.lanmevex.hipiaoclient.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import base.hipiao.bean.couponcardbyid.CouponFilm;
import base.hipiao.bean.memberOrderById.OrderList;
import base.hipiao.bean.unuseredpackages.Reds;

import cn.lanmevex.hipiaoclient.model.CinemaLists;
import cn.lanmevex.hipiaoclient.model.DealCoupon;
import cn.lanmevex.hipiaoclient.model.MAvailableCoupon;
import cn.lanmevex.hipiaoclient.model.MAvailableRedPackages;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.model.MChooseSeat;
import cn.lanmevex.hipiaoclient.model.MConfirmOrder;
import cn.lanmevex.hipiaoclient.model.MPaymentOrder;
import cn.lanmevex.hipiaoclient.model.MSetPayPassword;
import cn.lanmevex.hipiaoclient.model.MyDiscount;
import cn.lanmevex.hipiaoclient.model.MyPrizeInfo;
import cn.lanmevex.hipiaoclient.model.ThirdParty;
import cn.lanmevex.hipiaoclient.ui.activity.AboutActivity;
import cn.lanmevex.hipiaoclient.ui.activity.AvailableCouponActivity;
import cn.lanmevex.hipiaoclient.ui.activity.AvailableRedPackageActivity;
import cn.lanmevex.hipiaoclient.ui.activity.BindHipiaoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseCinemasActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseSeatActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CinemaInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CinemaOfInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CinemaPartyActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CityListActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ConfirmOrderActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CouponInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.DealActivity;
import cn.lanmevex.hipiaoclient.ui.activity.DealCouponActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ImagePagerActivity;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MenuActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ModifyPayPasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MoreCinemasActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MoreFilmActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MovieInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyAccountActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyAddressActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyDiscountActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyOnlineCardActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyOrdersActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyPrizeActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyVIPCardsActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyWalletActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PartyActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PaymentForCouponCardActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PaymentOrderActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PrizeInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ReceiveVIPCardActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RechargeActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RedPackageDetailActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RefundInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RefundTicketActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RegisterActivity;
import cn.lanmevex.hipiaoclient.ui.activity.SetPayPasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.SettingActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ThirdPartyActivity;
import cn.lanmevex.hipiaoclient.ui.activity.TradingRecordsActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserBindMobileActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserChangePasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserFeedbackActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserFindPasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserModifyMobileActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserModifyMobileStep2Activity;
import cn.lanmevex.hipiaoclient.ui.activity.UserProtocolActivity;
import cn.lanmevex.hipiaoclient.ui.activity.VerifyHipiaoActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:界面跳转管理类
 * </p>
 * 
 */
public class ToActivity {
	/**
	 * Opens the menu screen with no extras. The cast to Activity happens only inside the isFinish
	 * branch. A non-Activity context is therefore accepted when isFinish is false, but it throws
	 * ClassCastException when isFinish is true. Every helper below with this same closing branch
	 * follows this rule.
	 */
	public static void goToMenuActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MenuActivity.class);
		// The target is started before the caller finishes. Finishing only takes the caller off
		// the back stack, so Back from the new screen skips it when isFinish is true.
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMainActivity(Context context, boolean isFinish) {
		// MainActivity is named by its full package name instead of an import. The intent built is
		// the same as with an imported class.
		Intent intent = new Intent(context, cn.lanmevex.hipiaoclient.ui.activity.MainActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToCityListActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, CityListActivity.class);
		Bundle bundle = new Bundle();
		// The same isFinish value is stored for the city list and also decides whether the caller
		// is finished. The flag the target reads under "bundle_key_istomenu" therefore always
		// matches what happened here. For example, true is stored as true and the caller is
		// closed.
		bundle.putBoolean("bundle_key_istomenu", isFinish);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	/**
	 * Sends the film id and an int that is stored exactly as given, with no range check. What each
	 * int value means is settled by how MovieInfoActivity reads "bundle_key_form_into_movieinfo".
	 */
	public static void goToMovieInfoActivity(Context context, boolean isFinish,
			String filmid, int isForm_or_into) {
		// Calling setClass on an empty intent has the same effect as the two-argument constructor
		// used in the other helpers.
		Intent intent = new Intent();
		intent.setClass(context, MovieInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmid);
		bundle.putInt("bundle_key_form_into_movieinfo", isForm_or_into);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToCinemaOfInfoActivity(Context context,
			boolean isFinish, String cinemaid) {
		Intent intent = new Intent();
		intent.setClass(context, CinemaOfInfoActivity.class);
		Bundle bundle = new Bundle();
		// "bundle_key_cinemaid" is the cinema id key shared by many helpers here. Any rename has
		// to be made in every target that reads it.
		bundle.putString("bundle_key_cinemaid", cinemaid);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToChooseCinemasActivity(Context context,
			boolean isFinish, MChooseCinemas mChooseCinemas) {
		Intent intent = new Intent(context, ChooseCinemasActivity.class);
		Bundle bundle = new Bundle();
		// MChooseCinemas is put in as a Serializable. It, and every object it refers to, must be
		// serializable when the system writes the intent out.
		bundle.putSerializable("bundle_key_mchoose_cinemas",
				mChooseCinemas);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToCinemaInfoActivity(Context context,
			boolean isFinish, String cinemaId, String filmId) {
		// Sends the cinema id and the film id under the same two keys used by the cinema-info and
		// movie-info helpers. A null argument is stored as a null value and is not left out.
		Intent intent = new Intent(context, CinemaInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_filmid", filmId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToChooseSeatActivity(Context context,
			boolean isFinish, MChooseSeat mChooseSeat) {
		Intent intent = new Intent(context, ChooseSeatActivity.class);
		Bundle bundle = new Bundle();
		// Sends the whole MChooseSeat object as one serialized extra, with no separate primitive
		// values.
		bundle.putSerializable("bundle_key_mchoose_seat", mChooseSeat);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	/**
	 * 跳转到确认订单页面
	 * 
	 * @param context
	 * @param isFinish
	 *            是否finish该页面
	 * @param planId
	 *            场次id
	 * @param cinemaId
	 *            影院id
	 * @param seatIds
	 *            座位id
	 * @param seatNames
	 *            座位名称
	 * @param seatCount
	 *            座位数量
	 * @param filmPrice
	 *            影片价格
	 * @param filmName
	 *            影片名称
	 * @param cinemaName
	 *            影院名称
	 * @param filmInfo
	 *            影片信息
	 * @param hallName
	 *            厅号
	 */
	public static void goToConfirmOrderActivity(Context context,
			boolean isFinish, String planId, String cinemaId, String seatIds,
			String seatNames, int seatCount, String filmPrice, String filmName,
			String cinemaName, String filmInfo, String hallName,
			MConfirmOrder mConfirmOrder) {
		// Eleven plain values go in as separate extras beside the serialized MConfirmOrder.
		// seatCount is the only int. filmPrice stays a String and is passed through without being
		// parsed or checked.
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_planid", planId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_seatids", seatIds);
		bundle.putString("bundle_key_seatnames", seatNames);
		bundle.putInt("bundle_key_seatcount", seatCount);
		bundle.putString("bundle_key_filmprice", filmPrice);
		bundle.putString("bundle_key_filmname", filmName);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_filminfo", filmInfo);
		bundle.putString("bundle_key_hallname", hallName);
		// MConfirmOrder gets its own key, so the target reads the plain fields and this object on
		// their own. A null object is stored as a null entry.
		bundle.putSerializable("bundle_key_mconfirm_order",
				mConfirmOrder);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	/**
	 * 跳转到订单支付页面
	 * 
	 * @param context
	 * @param isFinish
	 *            是否finish该页面
	 * @param paymentOrder
	 */
	public static void goToPaymentOrderActivity(Context context,
			boolean isFinish, MPaymentOrder paymentOrder) {
		Intent intent = new Intent(context, PaymentOrderActivity.class);
		Bundle bundle = new Bundle();
		// Sends only the serialized MPaymentOrder. Everything the payment screen needs comes from
		// that object.
		bundle.putSerializable("bundle_key_payment_order", paymentOrder);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	/**
	 * 跳转到支付结果页面
	 * 
	 * @param context
	 * @param isFinish
	 *            是否finish该页面
	 * @param _isAlipaySuccess
	 *            是否支付成功
	 * @param _orderId
	 *            订单id
	 * @param _phone
	 *            联系人电话
	 * @param _paymentNo
	 *            取票号
	 * @param _filmName
	 *            影片名称
	 * @param _cinemaName
	 *            影院名称
	 * @param _filmInfo
	 *            影片信息
	 */
	public static void goToDealActivity(Context context, boolean isFinish,
			boolean _isAlipaySuccess, String _orderId, String _phone,
			String _paymentNo, String _filmName, String _cinemaName,
			String _filmInfo, String _memberId) {
		Intent intent = new Intent(context, DealActivity.class);
		Bundle bundle = new Bundle();
		// The success flag is always written, so the target never falls back to getBoolean's
		// default of false for a missing key. _memberId is sent as well, under
		// "bundle_key_memberid", next to the fields described above.
		bundle.putBoolean("bundle_key_isalipay_success", _isAlipaySuccess);
		bundle.putString("bundle_key_orderid", _orderId);
		bundle.putString("bundle_key_phone", _phone);
		bundle.putString("bundle_key_paymentno", _paymentNo);
		bundle.putString("bundle_key_filmname", _filmName);
		bundle.putString("bundle_key_cinemaname", _cinemaName);
		bundle.putString("bundle_key_filminfo", _filmInfo);
		bundle.putString("bundle_key_memberid", _memberId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToLoginActivity(Context context, boolean isFinish,
			String cinemaId) {
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		// Sends the cinema id on to the login screen under the shared cinema id key. The caller
		// stays open unless isFinish is true.
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToLoginActivityForCoupon(Context context,
			boolean isFinish, String cinemaId) {
		// Unlike goToLoginActivity, this helper casts to Activity before any check. It therefore
		// needs an Activity context even when isFinish is false.
		Activity activity = (Activity) context;
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		// The caller's onActivityResult receives request code 111 for this login launch. It has to
		// compare against that number to pick out this result from the others.
		activity.startActivityForResult(intent, 111);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToRegisterActivity(Context context, boolean isFinish,
			String cinemaId) {
		Intent intent = new Intent(context, RegisterActivity.class);
		Bundle bundle = new Bundle();
		// Uses the same cinema id key as the login helpers, so the register and login screens read
		// it the same way.
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToFindPasswordActivity(Context context, String phone,
			boolean isFinish, String pay_from_type) {
		Intent intent = new Intent(context, UserFindPasswordActivity.class);
		Bundle bundle = new Bundle();
		// The phone and the pay-from type are Strings stored with putSerializable. This works
		// because String is Serializable. The keys are the contract UserFindPasswordActivity
		// reads.
		bundle.putSerializable("bundle_key_phone", phone);
		bundle.putSerializable("bundle_key_pay_from_type",
				pay_from_type);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMyOrdersActivity(Context context, boolean isFinish,
			int key) {
		Intent intent = new Intent(context, MyOrdersActivity.class);
		Bundle bundle = new Bundle();
		// key is stored as an int under "bundle_key_myorders_key" with no range check.
		// MyOrdersActivity alone decides what each value selects.
		bundle.putInt("bundle_key_myorders_key", key);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMyAccountActivity1(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MyAccountActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToSettingActivity(Context context, boolean isFinish) {
		// The settings, about, user info, modify mobile, change password and feedback helpers send
		// no extras. They differ only in their target class.
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToAboutActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserInfoActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserModifyMobileActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserModifyMobileActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserChangePasswordActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserChangePasswordActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserFeedbackActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, UserFeedbackActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserBindMobileActivity(Context context,
			boolean isFinish, String payFromType) {
		Intent intent = new Intent(context, UserBindMobileActivity.class);
		Bundle bundle = new Bundle();
		// The pay-from type is stored under the same key as in goToFindPasswordActivity. Both
		// targets read an identical key name.
		bundle.putSerializable("bundle_key_pay_from_type", payFromType);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserProtocolActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, UserProtocolActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToUserModifyMobileStep2Activity(Context context,
			boolean isFinish, String updateCode) {
		Intent intent = new Intent(context, UserModifyMobileStep2Activity.class);
		// The extra is put straight onto the intent under "updateCode", with no "bundle_key_"
		// prefix. The target must use this exact key. putExtra and putExtras both write into the
		// same extras of the intent.
		intent.putExtra("updateCode", updateCode);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMyVIPCardsActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MyVIPCardsActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToReceiveVIPCardActivity(Context context,
			boolean isFinish, String cinemaName, String cinemaId) {
		// This helper takes (cinemaName, cinemaId), but goToMyOnlineCardActivity takes (cinemaId,
		// cinemaName). Both are Strings, so a swapped call still compiles and silently sends the
		// values under the wrong keys.
		Intent intent = new Intent(context, ReceiveVIPCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaname", cinemaName);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMyOnlineCardActivity(Context context,
			boolean isFinish, String cinemaId, String cinemaName) {
		// Uses the same two keys as goToReceiveVIPCardActivity, but the parameter order is
		// reversed. Check the order at each call site.
		Intent intent = new Intent(context, MyOnlineCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putString("bundle_key_cinemaname", cinemaName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMyDiscountActivity(Context context,
			boolean isFinish, MyDiscount myDiscount) {
		Intent intent = new Intent(context, MyDiscountActivity.class);
		Bundle bundle = new Bundle();
		// Sends the serialized MyDiscount as the only extra.
		bundle.putSerializable("bundle_key_my_discount", myDiscount);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToMyWalletActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MyWalletActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToVerifyHipiaoActivity(Context context,
			boolean isFinish) {
		// Opens the verify screen with no extras. The bind screen below is the one that receives
		// mobile, user type and user name.
		Intent intent = new Intent(context, VerifyHipiaoActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToBindHipiaoActivity(Context context,
			boolean isFinish, String mobile, String userType, String userName) {
		// Three Strings go under their own keys. None is checked for null or empty before sending.
		Intent intent = new Intent(context, BindHipiaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_mobile", mobile);
		bundle.putString("bundle_key_user_type", userType);
		bundle.putString("bundle_key_user_name", userName);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToPaymentForCouponActivity(Context context,
			String orderId) {
		// This helper has no isFinish parameter and never finishes the caller. Only the order id
		// is sent.
		Intent intent = new Intent(context, PaymentForCouponCardActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_orderid", orderId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void goToCouponInfoActivity(Context context,
			boolean isFinish, String couponid) {
		// Sends the coupon id under "bundle_key_coupon_id". No other helper here uses this key.
		Intent intent = new Intent(context, CouponInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_coupon_id", couponid);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToAvailableCouponActivity(Context context,
			boolean isFinish, String filmId, String cinemaId, int seatCount) {
		// Uses the same film, cinema and seat-count keys as the confirm-order and for-result
		// variants. This helper starts normally, so no result comes back to the caller.
		Intent intent = new Intent(context, AvailableCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putInt("bundle_key_seatcount", seatCount);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToAvailableCouponActivityForResult(Context context,
			boolean isFinish, String filmId, String cinemaId, int seatCount,
			MAvailableCoupon mAvailableCoupon, int resultCode) {
		// Sends the same three values as goToAvailableCouponActivity and adds the serialized
		// MAvailableCoupon under its own key.
		Intent intent = new Intent(context, AvailableCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_filmid", filmId);
		bundle.putString("bundle_key_cinemaid", cinemaId);
		bundle.putInt("bundle_key_seatcount", seatCount);
		bundle.putSerializable("bundle_key_mavailable_coupon",
				mAvailableCoupon);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, resultCode);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToDealCouponActivity(Context context,
			boolean isFinish, DealCoupon dealCoupon) {
		Intent intent = new Intent(context, DealCouponActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_deal_coupon", dealCoupon);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToSetPayPasswordActivity(Context context,
			boolean isFinish, MSetPayPassword mSetPayPassword) {
		Intent intent = new Intent(context, SetPayPasswordActivity.class);
		Bundle bundle = new Bundle();
		// Sends the serialized MSetPayPassword as the only extra. Whatever the set-password screen
		// needs comes from that object.
		bundle.putSerializable("bundle_key_mset_pay_password",
				mSetPayPassword);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToTradingRecordsActivity(Context context,
			boolean isFinish) {
		// The trading records, recharge and modify pay password helpers send no extras.
		Intent intent = new Intent(context, TradingRecordsActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToRechargeActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, RechargeActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToModifyPayPasswordActivity(Context context,
			boolean isFinish) {
		Intent intent = new Intent(context, ModifyPayPasswordActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}

	public static void goToThirdPartyActivity(Context context,
			boolean isFinish, ThirdParty thirdParty) {
		Intent intent = new Intent(context, ThirdPartyActivity.class);
		Bundle bundle = new Bundle();
		// Sends the serialized ThirdParty under "bundle_key_third_party".
		bundle.putSerializable("bundle_key_third_party", thirdParty);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToPrizeInfoActivity(Context context,
			boolean isFinish, MyPrizeInfo myPrizeInfo) {
		Intent intent = new Intent(context, PrizeInfoActivity.class);
		Bundle bundle = new Bundle();
		// MyPrizeInfo is sent as a Serializable under "bundle_key_my_prize_info".
		bundle.putSerializable("bundle_key_my_prize_info", myPrizeInfo);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToCinemaPartyActivity(Context context, boolean isFinish, String url) {
		Intent intent = new Intent(context, CinemaPartyActivity.class);
		Bundle bundle = new Bundle();
		// The url String is stored with putSerializable under "bundle_key_url". goToPartyActivity
		// uses the same key for its own target.
		bundle.putSerializable("bundle_key_url", url);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToMyAddressActivity(Context context, boolean isFinish) {
		// The address and prize list helpers send no extras.
		Intent intent = new Intent(context, MyAddressActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToMyPrizeActivity(Context context, boolean isFinish) {
		Intent intent = new Intent(context, MyPrizeActivity.class);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToRedPackageDetailActivity(Context context,
			boolean isFinish, Reds redPackage) {
		Intent intent = new Intent(context, RedPackageDetailActivity.class);
		Bundle bundle = new Bundle();
		// The Reds object comes from the base bean package and is sent serialized under
		// "bundle_key_redpackage".
		bundle.putSerializable("bundle_key_redpackage", redPackage);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToAvailableRedPackageActivityForResult(Context context,
			boolean isFinish, MAvailableRedPackages mAvailableRedPackages, int resultCode) {
		Intent intent = new Intent(context, AvailableRedPackageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_key_mavailable_redpackage",
				mAvailableRedPackages);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, resultCode);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToMoreCinemasActivity(Context context, boolean isFinish
			, ArrayList<CinemaLists> _cinemaList, String _latitude, String _longitude) {
		Intent intent = new Intent(context, MoreCinemasActivity.class);
		Bundle bundle = new Bundle();
		// The cinema list goes under "bundle_key_cinemaid", the key other helpers use for a single
		// cinema id String. MoreCinemasActivity must read it as a serializable list, and each
		// CinemaLists element is serialized with it. Latitude and longitude stay Strings.
		bundle.putSerializable("bundle_key_cinemaid", _cinemaList);
		bundle.putSerializable("bundle_key_latitude", _latitude);
		bundle.putSerializable("bundle_key_longitude", _longitude);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToMoreFilmsActivity(Context context, boolean isFinish, List<CouponFilm> _filmList) {
		Intent intent = new Intent(context, MoreFilmActivity.class);
		Bundle bundle = new Bundle();
		// The cast to Serializable always compiles. At run time it works only if the list's class
		// implements Serializable, as ArrayList does, and other List types throw
		// ClassCastException here. "bundle_key_filminfo" holds a list here but a String in the
		// order helpers.
		bundle.putSerializable("bundle_key_filminfo", (Serializable) _filmList);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToImagePagerActivity(Context context, boolean isFinish, String[] _urls, int position) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		// isFinish is taken but never read, so the caller stays open. The URL array and the start
		// index go straight onto the intent. position is not checked against the array length.
		intent.putExtra("image_urls", _urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	
	public static void goToRefundTicket(Context context, boolean isFinish, OrderList orderList) {
		Intent intent = new Intent(context, RefundTicketActivity.class);
		Bundle bundle = new Bundle();
		// The OrderList object is sent under "bundle_key_orderno", even though the whole order is
		// passed and not just its number.
		bundle.putSerializable("bundle_key_orderno", orderList);
		intent.putExtras(bundle);
		((Activity)context).startActivityForResult(intent, 1);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
	
	public static void goToRefundActivity(Context context,
			boolean isFinish){
	
		// No extras are sent, and isFinish is not read, so the caller always stays open.
		Intent intent = new Intent(context, RefundInfoActivity.class);
		context.startActivity(intent);	
		
	}
	
	public static void goToPartyActivity(Context context, boolean isFinish, String targetUrl) {
		Intent intent = new Intent(context, PartyActivity.class);
		Bundle bundle = new Bundle();
		// Uses the "bundle_key_url" key shared with goToCinemaPartyActivity. Changing the key's
		// name means changing both targets.
		bundle.putSerializable("bundle_key_url", targetUrl);
		intent.putExtras(bundle);
		context.startActivity(intent);
		if (isFinish) {
			((Activity) context).finish();
		}
	}
}
