/*
 * Runs ServiceClient.getUpcomingMovies on a background thread with the caller's handler. The task
 * has no other inputs, and doInBackground returns null. Like any AsyncTask, an instance can be
 * executed only once.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncUpcomingMoviesTask extends AsyncTask<Void, Void, String> {

    private Handler handler;

    public AsyncUpcomingMoviesTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getUpcomingMovies(handler);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
