/*
 * Runnable that registers the user through the service and keeps the result in the activity's
 * dataHelper. It saves the username and password to preferences only when the result code is 1,
 * then posts the result to the activity's handler as message 0.
 */
package unnamed;

import cn.lanmevex.hipiaoclient.RegActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetRegisterRequestService;

/**
 * 注册新用户，成功时保存用户名和密码，结果（DataHelper，失败为 null）以消息 0 发给 RegHandler
 */
public class RegisterTask implements Runnable {

    private RegActivity activity;
    private String username;
    private String password;
    private String phone;

    public RegisterTask(RegActivity activity, String username, String password, String phone) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.phone = phone;
    }

    public void run() {
        activity.dataHelper = GetRegisterRequestService.getRegisterRequest(TabHostActivity.instance, username, password, phone);
        // Checked for null first. A failed request still posts a message, with a null object, so
        // the handler can close its dialog.
        if (activity.dataHelper != null && "1".equals(activity.dataHelper.getResult())) {
            activity.prefs.edit().putString("username", username).putString("password", password).commit();
        }
        RegActivity.getHandler(activity).sendMessage(RegActivity.getHandler(activity).obtainMessage(0, activity.dataHelper));
    }
}
