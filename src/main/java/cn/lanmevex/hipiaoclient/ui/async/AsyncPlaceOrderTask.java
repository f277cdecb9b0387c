/*
 * Places a seat order through ServiceClient.doPlaceOrder on a background thread. It combines the
 * plan, cinema, SMS mobile and seat ids from the constructor with the id of the logged-in member.
 * That member is read from the static Contant.LoginInfo when the task runs, not when it is built.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncPlaceOrderTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String planId;
    private String cinemaId;
    private String receiveSMSMobile;

    private String seatIds;

    public AsyncPlaceOrderTask(Handler handler, String planId, String cinemaId, String receiveSMSMobile,
            String seatIds) {
        super();
        this.handler = handler;
        this.planId = planId;
        this.cinemaId = cinemaId;
        this.receiveSMSMobile = receiveSMSMobile;
        this.seatIds = seatIds;

    }

    @Override
    protected String doInBackground(Void... arg0) {
        // Starts from an empty id so that the order call still goes ahead when
        // Contant.LoginInfo.member is null.
        String userId = "";
        if (Contant.LoginInfo.member != null) {
            userId = Contant.LoginInfo.member.getId();
        }
        ServiceClient.doPlaceOrder(handler, userId, planId, cinemaId, receiveSMSMobile, seatIds);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
