/*
 * Calls ServiceClient.getCinemasList on a background thread with only the caller's handler. The
 * task takes no other inputs, returns null and adds nothing in onPostExecute.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncCinemasListTask extends AsyncTask<Void, Void, String> {

    private Handler handler;

    public AsyncCinemasListTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getCinemasList(handler);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
