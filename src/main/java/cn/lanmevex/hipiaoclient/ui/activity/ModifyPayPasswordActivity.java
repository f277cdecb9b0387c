/*
 * Changes the user's six-character pay password. The old, new and confirmation entries are checked
 * locally, each is converted with Md5Util, and the request goes to ServiceClient tagged with a
 * message code. The reply arrives on this activity's Handler, which dismisses the loading dialog
 * and either closes the screen on status "ok" or shows the server's message.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import base.hipiao.bean.updatepaypassword.UpdatePayPassword;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.MyApplication;
import cn.lanmevex.hipiaoclient.model.MSetPayPassword;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

public class ModifyPayPasswordActivity extends BaseActivity {

    private Context context;

    private EditText et_orignal_pw;
    private EditText et_set_pw;
    private EditText et_confirm_pw;
    private Button btn_sure;
    private MSetPayPassword mSetPayPassword;
    private LoadingDialog loadingDialog;

    /**
     * The message code the request is sent with and that the handler matches its reply against.
     */
    private final int SUCCESS_MODIFY_PAY_PW = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.modify_pay_password_activity);
        setTitleText(getString(R.string.modify_pay_password_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));
        context = this;

        initView();
    }

    private void initView() {

        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        et_orignal_pw = (EditText) findViewById(R.id.et_orignal_pw);
        et_set_pw = (EditText) findViewById(R.id.et_set_pw);
        et_confirm_pw = (EditText) findViewById(R.id.et_confirm_pw);

        btn_sure.setOnClickListener(new MyClick());
        // MyClick only acts on btn_sure, so clicks on these two fields fall through to its default
        // branch and do nothing.
        et_set_pw.setOnClickListener(new MyClick());
        et_confirm_pw.setOnClickListener(new MyClick());
    }

    public class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_sure:

                    // The inputs are trimmed first, so leading and trailing spaces do not count
                    // toward the emptiness or length checks.
                    String orignal_pw = et_orignal_pw.getText().toString().trim();
                    String set_pw = et_set_pw.getText().toString().trim();
                    String confirm_pw = et_confirm_pw.getText().toString().trim();

                    if (orignal_pw == null || orignal_pw.equals("") ||
                            set_pw == null || set_pw.equals("") ||
                            confirm_pw == null || confirm_pw.equals("")) {
                        ToastUtil.showMessage(context, "密码不能为空");
                        break;
                    }

                    // Each field must be exactly 6 characters after trimming. For example, "12345"
                    // or "1234567" in any field stops the request with a toast.
                    int pwLength = 6;

                    if (orignal_pw.length() != pwLength || set_pw.length() != pwLength || confirm_pw.length() != pwLength) {
                        ToastUtil.showMessage(context, "密码必须6位");
                        break;
                    }

                    // The match check runs only after the empty and length checks pass, so the
                    // user sees one error at a time in that order.
                    if (!set_pw.equals(confirm_pw)) {
                        ToastUtil.showMessage(context, "两次密码不一致");
                        break;
                    }

                    // The member id comes from MyApplication, and the plain entries are converted
                    // in doUpdatePayPassword, not here.
                    doUpdatePayPassword(MyApplication.getMemberId(), orignal_pw, set_pw);

                    break;

                default:
                    break;
            }
        }
    }

    private void doUpdatePayPassword(String memberId, String encPassword_old, String encPassword_new) {
        // Without a network connection, only a toast is shown; the dialog never opens and no
        // request is sent.
        if (NetConnectionService.isNetConnected(context)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The server receives only the Md5Util results, never the typed digits.
            String md5Password_old = Md5Util.generatePassword(encPassword_old);
            String md5Password_new = Md5Util.generatePassword(encPassword_new);

            ServiceClient.doUpdatePayPassword(handler, SUCCESS_MODIFY_PAY_PW, memberId, md5Password_old, md5Password_new);
        } else {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SUCCESS_MODIFY_PAY_PW:

                    // The dialog is dismissed whenever a reply with this code arrives, whatever
                    // its status.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    UpdatePayPassword updatePayPassword = (UpdatePayPassword) msg.obj;

                    // A null reply object closes the dialog but shows nothing.
                    if (updatePayPassword != null) {
                        // Only status "ok" closes the screen. Any other status keeps it open and
                        // shows the message text from getMeg.
                        if (updatePayPassword.getStatus().equals("ok")) {
                            String msg_content = context.getString(R.string.modify_pay_password_success);
                            ToastUtil.showMessage(context, msg_content);

                            finish();
                        } else {
                            ToastUtil.showMessage(context, updatePayPassword.getMeg());
                        }
                    }

                    break;


                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


}
