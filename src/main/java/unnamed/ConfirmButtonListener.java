/*
 * Confirm handler for the pay page. It ignores taps while the page is disabled and checks the
 * trimmed phone text against the activity's pattern. Only on a match does it store the phone and
 * open the pay dialog with the current balance.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.PaidActivity;

/**
 * 支付页“确认”：校验手机号后弹出支付框
 */
public class ConfirmButtonListener implements View.OnClickListener {

    private PaidActivity activity;

    /**
     * The second argument is ignored.
     */
    public ConfirmButtonListener(PaidActivity activity, Object unused) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 正在支付
        if (!PaidActivity.isEnabled(activity)) {
            return;
        }
        String phone = PaidActivity.getPhoneEdit(activity).getText().toString().trim();
        // The matcher is stored on the activity instead of in a local variable, and it replaces
        // any earlier matcher.
        PaidActivity.setPhoneMatcher(activity, PaidActivity.getPhonePattern(activity).matcher(phone));
        if (!PaidActivity.getPhoneMatcher(activity).matches()) {
            Toast.makeText(activity, "手机号码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        PaidActivity.setPhone(activity, phone);
        activity.showPayDialog(PaidActivity.getBalance(activity));
    }
}
