/*
 * Calls ServiceClient.getCinemaAllFilms for a single cinema id on AsyncTask's background thread
 * and passes the caller's handler along. doInBackground returns null, so onPostExecute does no
 * more than the base class.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncCinemaAllFilmsTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String cinemaId;

    public AsyncCinemaAllFilmsTask(Handler handler, String cinemaId) {
        super();
        this.handler = handler;
        this.cinemaId = cinemaId;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getCinemaAllFilms(handler, cinemaId);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
