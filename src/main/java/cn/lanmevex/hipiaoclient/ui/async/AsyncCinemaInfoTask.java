/*
 * Requests the details of one cinema by passing the handler and cinema id to
 * ServiceClient.getCinemaInfo on AsyncTask's worker thread. doInBackground returns nothing useful,
 * so onPostExecute receives null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncCinemaInfoTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String cinemaId;

    public AsyncCinemaInfoTask(Handler handler, String cinemaId) {
        super();
        this.handler = handler;
        this.cinemaId = cinemaId;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getCinemaInfo(handler, cinemaId);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
