/*
 * Sends a mobile number and password, together with the caller's handler, to ServiceClient.doLogin
 * on AsyncTask's background thread. The credentials stay in fields for the task's lifetime.
 * doInBackground returns null, so onPostExecute only calls the base class.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncLoginTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String mobile;
    private String password;

    public AsyncLoginTask(Handler handler, String mobile, String password) {
        super();
        this.handler = handler;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.doLogin(handler, mobile, password);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
