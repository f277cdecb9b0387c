/*
 * Runs ServiceClient.getAllSeats for one plan and cinema on AsyncTask's background thread, which
 * keeps the request off the UI thread. The caller's handler is passed through unchanged, and the
 * task's own result is always null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncAllSeatsTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String planId;
    private String cinemaId;

    public AsyncAllSeatsTask(Handler handler, String planId, String cinemaId) {
        super();
        this.handler = handler;
        this.planId = planId;
        this.cinemaId = cinemaId;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getAllSeats(handler, planId, cinemaId);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
