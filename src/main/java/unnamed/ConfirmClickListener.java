/*
 * Order-confirm handler for the seat screen. It checks the typed phone number and saves it to
 * preferences. It then closes the pay dialog and starts the payment activity, copying the showing,
 * seat and film details from the seat screen as extras. Invalid input leaves the dialog open and
 * shows an error on the field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanmevex.hipiaoclient.PaidActivity;
import cn.lanmevex.hipiaoclient.SelectSeatActivity;

/**
 * 订单确认：保存接收取票短信的手机号，进入支付页
 */
public class ConfirmClickListener implements View.OnClickListener {

    private SelectSeatActivity activity;

    public ConfirmClickListener(SelectSeatActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EditText payInput = SelectSeatActivity.getPayInput(activity);
        String phone = payInput.getText().toString().trim();
        // Accepts 11 digits that start with 13x, with 15x except 154, or with 180 or 185–189. For
        // example, "13812345678" passes, while "15412345678" and "12345678901" fail.
        if (!phone.matches("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
            payInput.setError("请输入正确的手机号码");
            return;
        }
        // 支付页从 userinfo 中读取手机号
        SelectSeatActivity.getPrefs(activity).edit().putString("phone", phone).commit();
        Intent intent = new Intent(activity, PaidActivity.class);
        intent.putExtra("cinemaname", SelectSeatActivity.getCinemaName(activity));
        intent.putExtra("language", SelectSeatActivity.getLanguage(activity));
        intent.putExtra("weekday", SelectSeatActivity.getWeekDay(activity));
        intent.putExtra("date", SelectSeatActivity.getDate(activity));
        intent.putExtra("type", SelectSeatActivity.getType(activity));
        intent.putExtra("seateid", SelectSeatActivity.getSeatCodes(activity));
        intent.putExtra("selectedseate", SelectSeatActivity.getSelectedSeats(activity));
        // 影片名取自座位图返回的影片信息
        intent.putExtra("filmname", SelectSeatActivity.getSeatPlan(activity).getFilmName());
        intent.putExtra("plan", SelectSeatActivity.getPlan(activity));
        // The dialog is dismissed before the new activity starts, so it is not left showing behind
        // the payment page.
        SelectSeatActivity.getPayDialog(activity).dismiss();
        activity.startActivity(intent);
    }
}
