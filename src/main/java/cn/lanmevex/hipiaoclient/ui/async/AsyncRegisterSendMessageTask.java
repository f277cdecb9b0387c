/*
 * Passes one mobile number and the caller's handler to ServiceClient.doSendMessage on AsyncTask's
 * worker thread, which keeps the network call off the UI thread. The task's own result is null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncRegisterSendMessageTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String mobile;

    public AsyncRegisterSendMessageTask(Handler handler, String mobile) {
        super();
        this.handler = handler;
        this.mobile = mobile;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.doSendMessage(handler, mobile);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
