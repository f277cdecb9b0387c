/*
 * Holds a handler and plan, cinema and seat ids for a background task. Its doInBackground reads
 * the member id and mobile from the static Contant.LoginInfo, keeps empty strings for both when no
 * member is logged in, and returns null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.base.Contant;

public class AsyncPlaceOrderTask2 extends AsyncTask<String, Void, String> {

    private Handler handler;
    private String planId;
    private String cinemaId;
    private String seatIds;

    public AsyncPlaceOrderTask2(Handler handler, String planId, String cinemaId, String seatIds) {
        super();
        this.handler = handler;
        this.planId = planId;
        this.cinemaId = cinemaId;
        this.seatIds = seatIds;

    }

    @Override
    protected String doInBackground(String... arg0) {
        // Reads the logged-in member's details but places no order
        String userId = "";
        String mobile = "";
        if (Contant.LoginInfo.member != null) {
            userId = Contant.LoginInfo.member.getId();
            mobile = Contant.LoginInfo.member.getMobile();
        }
        return null;
    }

}
