/*
 * Checks the typed password, then builds a TicketBean from PaidActivity's seats, member, phone,
 * ticket count, plan and session key. It submits the bean on a worker thread, and PaidHandler
 * takes over when message 0 arrives.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import cn.lanmevex.hipiaoclient.PaidActivity;
import cn.lanmevex.hipiaoclient.utils.TicketAndAddService;

/**
 * 支付框“确认”：用输入的密码提交购票，结果交给 PaidActivity 的 handler
 */
public class PayDialogConfirmListener implements View.OnClickListener {

    private PaidActivity activity;

    public PayDialogConfirmListener(PaidActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EditText codeEdit = PaidActivity.getCodeEdit(activity);
        String code = codeEdit.getText().toString().trim();
        // An empty or all-space entry shows an inline error and submits nothing.
        if (code.length() == 0) {
            codeEdit.setError("请输入密码");
            return;
        }
        TicketBean bean = new TicketBean();
        bean.setSeatIds(PaidActivity.getSeatIds(activity));
        bean.setMemberId(PaidActivity.getMemberId(activity));
        bean.setMobile(PaidActivity.getPhone(activity));
        bean.setNormal(String.valueOf(PaidActivity.getTicketCount(activity)));
        bean.setPlanId(PaidActivity.getPlan(activity).getPlanId());
        bean.setPassword(code);
        bean.setKey(PaidActivity.getSessionKey(activity));
        // Stored before the thread starts, because the thread reads it back through getPayTask and
        // PaidHandler later passes it on as ticketBean.
        PaidActivity.setPayTask(activity, bean);
        PaidActivity.setEnabled(activity, false);
        PaidActivity.getPayDialog(activity).dismiss();
        PaidActivity.setProgressDialog(activity, ProgressDialog.show(activity, "请稍后", "正在提交订单..."));
        new Thread() {
            public void run() {
                // The map is stored before message 0 is sent, so PaidHandler finds it there;
                // PaidHandler also undoes the setEnabled(false) above.
                PaidActivity.setDataMap(activity,
                        TicketAndAddService.getTicketAndAddService().ticketed(PaidActivity.getPayTask(activity)));
                PaidActivity.getHandler(activity).sendEmptyMessage(0);
            }
        }.start();
    }
}
