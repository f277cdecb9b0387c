/*
 * Calls ServiceClient.getUnPayOrder off the UI thread with the handler, an integer flag and a user
 * id. The constructor takes flag before userId, which matches the order the call uses.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncUnPayOrderTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String userId;
    private int flag;

    public AsyncUnPayOrderTask(Handler handler, int flag, String userId) {
        super();
        this.handler = handler;
        this.userId = userId;
        this.flag = flag;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getUnPayOrder(handler, flag, userId);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
