/*
 * Sends the new phone number, the confirming password, the member id and the session key to the
 * update service off the main thread. It always reports back to the AccountActivity handler as
 * message 1.
 */
package unnamed;

import cn.lanmevex.hipiaoclient.AccountActivity;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.UpdateUserPhoneService;

/**
 * 修改绑定手机号（用会员密码确认），服务器返回的 result 以消息 1 发给 AccountHandler（失败为 null）
 */
public class LoginThread implements Runnable {

    private AccountActivity activity;
    private String sessionKey;
    private String memberId;
    private String phone;
    private String password;

    public LoginThread(AccountActivity activity, String sessionKey, String memberId, String phone, String password) {
        this.activity = activity;
        this.sessionKey = sessionKey;
        this.memberId = memberId;
        this.phone = phone;
        this.password = password;
    }

    public void run() {
        String result = null;
        try {
            result = UpdateUserPhoneService.getUpdateUserPhone(TabHostActivity.instance, memberId, sessionKey, phone, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountActivity.getHandler(activity).sendMessage(AccountActivity.getHandler(activity).obtainMessage(1, result));
    }
}
