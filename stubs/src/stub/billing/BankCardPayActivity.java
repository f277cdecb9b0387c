// Stand-in for the UnionPay bank-card payment screen: no money moves. It finishes at once with
// RESULT_OK and the extra "pay_result" = "cancel" (unpaid), or "success" after setNextResultPaid(true).
package stub.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BankCardPayActivity extends Activity {

    public static final String EXTRA_TN = "tn";

    private static volatile boolean nextResultPaid;

    /** 测试用：下一笔支付成功 */
    public static void setNextResultPaid(boolean paid) {
        nextResultPaid = paid;
    }

    /** 以交易流水号 tn 拉起支付界面 */
    public static void startPay(Activity activity, String tn, int requestCode) {
        Intent intent = new Intent(activity, BankCardPayActivity.class);
        intent.putExtra(EXTRA_TN, tn);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = nextResultPaid;
        nextResultPaid = false;
        Intent data = new Intent();
        // "fail" is never answered here, while the UnionPay plugin can return it besides "success"
        // and "cancel".
        data.putExtra("pay_result", paid ? "success" : "cancel");
        setResult(RESULT_OK, data);
        finish();
    }
}
