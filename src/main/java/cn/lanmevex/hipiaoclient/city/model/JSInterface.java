package cn.lanmevex.hipiaoclient.city.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.ui.fragment.ActivitiesFragment;

/**
 * 网页中供JS调用的接口
 */
public class JSInterface {

	/**
	 * Stays null when the no-argument constructor is used, so every bridge method below needs the
	 * Context constructor to work.
	 */
	private Context mContext;

	public JSInterface() {

	}

	public JSInterface(Context context) {
		this.mContext = context;
	}

	@JavascriptInterface
	public void goToCinemaInfoActivity(String cinemaId, String filmId) {
		ToActivity.goToCinemaInfoActivity(mContext, false, cinemaId, filmId);
	}

	@JavascriptInterface
	public void goToLogin() {
		ToActivity.goToLoginActivityForCoupon(mContext, false, null);
	}

	@JavascriptInterface
	public void goToPaymentForCouponActivity(String orderId) {

		ToActivity.goToPaymentForCouponActivity(mContext, orderId);
	}

	@JavascriptInterface
	public void showMovieInfoActivity(String filmId, String typee) {
		// Any typee other than "hot" or "future", including null, gives type 0.
		int type = 0;
		if ("hot".equals(typee)) {
			type = 1;
		}
		if ("future".equals(typee)) {
			type = 2;
		}

		ToActivity.goToMovieInfoActivity(mContext, false, filmId, type);
	}

	// 跳转至个人中心
	@JavascriptInterface
	public void goToMyWalletActivity() {
		ToActivity.goToMyWalletActivity(mContext, false);
	}

	@JavascriptInterface
	public void showToast(String toast) {

		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void showAlertDialog(String title, String message,
			boolean isCanCancel) {
		// Building a dialog needs a Context that can show windows, so mContext must be an Activity
		// for this call.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(isCanCancel);
		// The listener is empty: pressing the button only closes the dialog.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		builder.show();
	}

	/**
	 * 分享
	 *@title 分享标题
	 *@content 分享内容
	 *@targetUrl 分享页面
	 *@imageUrl 分享图片
	 *@status 是否分享成功
	 */
	@JavascriptInterface
	public void sendShareMsg(final String title, final String content,
			final String targetUrl, final String imageUrl, final String status) {

		// sendMsg runs on a new background thread, so this bridge call returns before the share is
		// sent.
		new Thread(new Runnable() {

			@Override
			public void run() {
				ActivitiesFragment.sendMsg(title, content, targetUrl, imageUrl,
						status);
			}
		}).start();

	}

	// 跳转到约影页面
	@JavascriptInterface
	public void goToCinemaPartyActivity(String url) {
		ToActivity.goToCinemaPartyActivity(mContext, false, url);
	}

	@JavascriptInterface
	public void goToChooseCinemasActivity(String filmID,String filmName){
		// Only the film id and name are set; every other field of MChooseCinemas keeps its
		// default.
		MChooseCinemas mChooseCinemas=new MChooseCinemas();
		mChooseCinemas.setFilmId(filmID);
		mChooseCinemas.setFilmName(filmName);
		ToActivity.goToChooseCinemasActivity(mContext, false,mChooseCinemas);
	}

}
