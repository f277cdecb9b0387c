/*
 * Runs ServiceClient.getTicketCity on a background thread with the handler given at construction.
 * No other parameters are sent, and doInBackground always returns null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncCityListTask extends AsyncTask<Void, Void, String> {

    private Handler handler;

    public AsyncCityListTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getTicketCity(handler);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
