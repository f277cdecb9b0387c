/*
 * Calls ServiceClient.getCinemaAllPlan off the UI thread to fetch a cinema's plans for a given
 * date. The cinema id and date are stored at construction and forwarded unchanged with the
 * handler, and the task result is null.
 */
package cn.lanmevex.hipiaoclient.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import cn.lanmevex.hipiaoclient.service.ServiceClient;

public class AsyncCinemaAllPlanTask extends AsyncTask<Void, Void, String> {

	private Handler handler;
	private String cinemaId;
	private String planDate;

	public AsyncCinemaAllPlanTask(Handler handler, String cinemaId, String planDate) {
		super();
		this.handler = handler;
		this.cinemaId = cinemaId;
		this.planDate = planDate;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		ServiceClient.getCinemaAllPlan(handler, cinemaId, planDate);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	}

}
