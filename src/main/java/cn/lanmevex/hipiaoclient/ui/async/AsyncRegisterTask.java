/*
 * Registers an account by passing the mobile number, validation code, outTime, nickname and
 * password, in that order, to ServiceClient.doRegister on a background thread. Each value is
 * captured at construction. All five are Strings, so arguments in the wrong order would still
 * compile.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncRegisterTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String mobile;
    private String valiCode;
    private String outTime;
    private String nickName;
    private String password;

    public AsyncRegisterTask(Handler handler, String mobile, String valiCode, String outTime, String nickName,
            String password) {
        super();
        this.handler = handler;
        this.mobile = mobile;
        this.valiCode = valiCode;
        this.outTime = outTime;
        this.nickName = nickName;
        this.password = password;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.doRegister(handler, mobile, valiCode, outTime, nickName, password);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
