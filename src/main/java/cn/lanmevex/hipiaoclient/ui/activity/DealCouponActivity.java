/*
 * Shows the outcome of a coupon purchase once payment has finished. onCreate reads the DealCoupon
 * passed in the intent, binds the views and then asks the server for the pay callback of that
 * order. The reply comes back to the handler as message RESULT_BUY. refreshUI then shows either
 * the success layout, with the validity period and scopes taken from the DealCoupon, or the
 * failure layout, with the server's message. A first back press is kept from the default back
 * handling, so the page's buttons are the way out.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.hipiao.bean.paycallback.PayCallBack;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.DealCoupon;
import cn.lanmevex.hipiaoclient.model.MyDiscount;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.Date;

/**
 * 功能：该类功能是处理回调结果页面
 * 类路径：cn.lanmevex.hipiaoclient.ui.activity.DealCouponActivity
 */

public class DealCouponActivity extends BaseActivity {
    private final String TAG = DealCouponActivity.class.getSimpleName();
    /**
     * Request code passed to ServiceClient and matched in the handler, so the reply is routed to
     * the RESULT_BUY branch.
     */
    private final int RESULT_BUY = 10001;
    private TextView tv_tel, tv_tel_fail, tv_valid, tv_film_scope, tv_cinema_scope, tv_fail_reason;
    private Button btn_back, btn_back_fail, btn_view_order;
    private LoadingDialog loadingDialog;
    private Context context;
    private DealCoupon dealCoupon;
    private View layout_deal_coupon_success, layout_deal_coupon_fail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.deal_coupon_activity);
        setBackVisible(false);
        setTitleText(getString(R.string.deal_coupon_title));
        this.context = this;
        // May be null, in which case getPayCallback sends no request and no result is ever shown.
        dealCoupon = (DealCoupon) getIntent().getSerializableExtra("bundle_key_deal_coupon");
        initView();
        // Must run after initView, because initView creates loadingDialog; called earlier, the
        // null check would skip showing the dialog.
        getPayCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is caught; returning false without calling super keeps the
        // default back handling from finishing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_tel_fail = (TextView) findViewById(R.id.tv_tel_fail);
        tv_valid = (TextView) findViewById(R.id.tv_valid);
        tv_film_scope = (TextView) findViewById(R.id.tv_film_scope);
        tv_cinema_scope = (TextView) findViewById(R.id.tv_cinema_scope);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back_fail = (Button) findViewById(R.id.btn_back_fail);
        btn_view_order = (Button) findViewById(R.id.btn_view_order);
        layout_deal_coupon_success = findViewById(R.id.layout_deal_coupon_success);
        layout_deal_coupon_fail = findViewById(R.id.layout_deal_coupon_fail);

        // Every clickable view shares the same id switch in MyClick, so a new clickable view needs
        // both a listener here and a case there.
        tv_tel.setOnClickListener(new MyClick());
        tv_tel_fail.setOnClickListener(new MyClick());
        btn_back.setOnClickListener(new MyClick());
        btn_back_fail.setOnClickListener(new MyClick());
        btn_view_order.setOnClickListener(new MyClick());
    }

    private class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tel:
                    toDial();
                    break;
                case R.id.btn_back_fail:
                    goBack();
                    break;
                case R.id.btn_view_order:
                    MyDiscount myDiscount = new MyDiscount();
                    //type为1标识的是优惠券
                    myDiscount.setSelectType("1");
                    // Opens the discount list filtered to coupons, passing false as the flag
                    // argument.
                    ToActivity.goToMyDiscountActivity(context, false, myDiscount);
                    break;
                case R.id.tv_tel_fail:
                    toDial();
                    break;
                case R.id.btn_back:
                    goBack();
                    break;
            }

        }
    }

    private void goBack() {
        finish();
    }

    private void toDial() {
        SystemApplication.ToDial(context, context.getString(R.string.telephone_num));
    }

    private void getPayCallback() {
        // Without a network connection, only a toast appears, no request is sent and neither
        // result layout is updated.
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // All three conditions are needed, because memberId and the order id come from these
            // objects; otherwise the dialog stays shown with no reply coming.
            if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null && dealCoupon != null) {
                String memberId = Contant.LoginInfo.member.getId();
                ServiceClient.getPayCallBack(handler, RESULT_BUY, memberId, dealCoupon.getOrderId());
            }
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESULT_BUY://回调结果
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A null reply dismisses the dialog but leaves both layouts unchanged.
                    PayCallBack payCallBack = (PayCallBack) msg.obj;
                    if (payCallBack != null) {
                        // Only the exact string "ok" counts as success; any other status takes the
                        // failure branch.
                        if (payCallBack.getStatus().equals("ok")) {//成功
                            refreshUI(true, payCallBack.getMeg());
                        } else {//失败
                            refreshUI(false, payCallBack.getMeg());
                        }
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On success, msg_content is ignored and the text comes from dealCoupon, which is non-null
     * here because the request is sent only when it exists.
     */
    private void refreshUI(boolean isOk, String msg_content) {
        if (isOk) {
            layout_deal_coupon_success.setVisibility(View.VISIBLE);
            layout_deal_coupon_fail.setVisibility(View.GONE);
            //format time
            String useStartTime = dealCoupon.getUseStartDate();
            String useEndTime = dealCoupon.getUseEndDate();
            // Both dates are parsed before either is reformatted. If either parse throws, both
            // original strings are shown as received.
            try {
                Date useStartTimeDate = DateTimeUtil.ConverToDate(useStartTime);
                Date useEndTimeDate = DateTimeUtil.ConverToDate(useEndTime);
                useStartTime = DateTimeUtil.ConverToString(useStartTimeDate);
                useEndTime = DateTimeUtil.ConverToString(useEndTimeDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, a start of A and an end of B give "A至B"; a null start becomes the text
            // "null" through String.valueOf.
            String valid = new StringBuilder(String.valueOf(useStartTime)).append("至").append(useEndTime).toString();
            tv_valid.setText("有效期：" + valid);
            tv_film_scope.setText("适用影片：" + StringUtil.checkNull(dealCoupon.getFilmScope()));
            tv_cinema_scope.setText("适用影院：" + StringUtil.checkNull(dealCoupon.getCinemaScope()));
        } else {
            layout_deal_coupon_success.setVisibility(View.GONE);
            layout_deal_coupon_fail.setVisibility(View.VISIBLE);
            // Shows the server's message after a fixed prefix.
            tv_fail_reason.setText("系统返回的失败原因：" + StringUtil.checkNull(msg_content));
        }

    }
}
