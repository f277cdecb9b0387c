/*
 * Calls ServiceClient.getSoldSeats for one plan at one cinema on AsyncTask's background thread,
 * passing the handler given at construction. The task returns null, so onPostExecute does no more
 * than the base class.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncSoldSeatsTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String planId;
    private String cinemaId;

    public AsyncSoldSeatsTask(Handler handler, String planId, String cinemaId) {
        super();
        this.handler = handler;
        this.planId = planId;
        this.cinemaId = cinemaId;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getSoldSeats(handler, planId, cinemaId);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
