/*
 * Asks ServiceClient.getFilmPlan, off the UI thread, for the plans of one film at one cinema on a
 * given date. All five constructor values, including the integer timeType, are forwarded in the
 * same order, and the task result is null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncFilmPlanTask extends AsyncTask<Void, Void, String> {

    private Handler handler;
    private String filmId;
    private String cinemaId;
    private String planDate;
    private int timeType;

    public AsyncFilmPlanTask(Handler handler, String filmId, String cinemaId, String planDate, int timeType) {
        super();
        this.handler = handler;
        this.filmId = filmId;
        this.cinemaId = cinemaId;
        this.planDate = planDate;
        this.timeType = timeType;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        ServiceClient.getFilmPlan(handler, filmId, cinemaId, planDate, timeType);
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }

}
