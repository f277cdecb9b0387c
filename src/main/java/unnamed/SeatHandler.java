/*
 * Applies the result of a background re-login to the seat-selection screen's login state and to
 * the saved preferences. Only message 0 is handled, and a null result leaves everything as it was.
 * Result code "1" copies the session key, member id, balance and profile fields into both places.
 * Any other code marks the user logged out and shows a long toast. All preference edits go onto
 * one editor and are written together by the single commit at the end.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.SelectSeatActivity;

/**
 * 选座页的登录刷新结果（LoadSeatsTask 消息 0，obj 为 DataHelper，网络失败为 null）
 */
public class SeatHandler extends Handler {

    private SelectSeatActivity activity;

    public SeatHandler(SelectSeatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        // Dismissed before the null result check, so the spinner also closes when the network call
        // failed.
        ProgressDialog dialog = SelectSeatActivity.getProgressDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
        DataHelper user = (DataHelper) msg.obj;
        // 网络失败时保留原来的登录信息
        if (user == null) {
            return;
        }
        SharedPreferences.Editor editor = SelectSeatActivity.getPrefs(activity).edit();
        if ("1".equals(user.getResult())) {
            SelectSeatActivity.setSessionKey(activity, user.getSessionKey());
            SelectSeatActivity.setMemberId(activity, user.getMemberId());
            SelectSeatActivity.setBalance(activity, user.getBalance());
            SelectSeatActivity.setLoggedIn(activity, true);
            editor.putString("blance", user.getBalance());
            editor.putString("hipiaocard", user.getHipiaoCard());
            editor.putString("memberid", user.getMemberId());
            editor.putString("nickname", user.getNickname());
            editor.putString("score", user.getScore());
            editor.putString("sessionkey", user.getSessionKey());
            editor.putBoolean("islogin", true);
        } else {
            // 密码已改或帐号不存在：选座时重新登录
            SelectSeatActivity.setLoggedIn(activity, false);
            editor.putBoolean("islogin", false);
            Toast.makeText(activity, "登录已失效，请重新登录", Toast.LENGTH_LONG).show();
        }
        editor.commit();
    }
}
