/*
 * Sends a GET for the ticket city list when constructed with "getTicketCity" and hands the result
 * to the supplied callback. xUtils HttpUtils runs the request asynchronously, so the constructor
 * returns before any answer arrives. Later, onFailure or onSuccess calls showTicketCity, with null
 * on failure or a Gson-parsed TicketCity on success.
 */
package base.hipiao.a.business;

import base.hipiao.a.businessDAO.BusinessCallBack;
import base.hipiao.bean.TicketCity;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessManager {
	private static final String url = "http://open.ticket-service.example/cinema/getTicketCity?token=YOUR_API_TOKEN";
	/**
	 * Set only inside onSuccess, so it stays null until a response has been parsed.
	 */
	TicketCity tc;
	BusinessCallBack businessCallBack;

	public BusinessManager(String business, BusinessCallBack businessCallBack) {
		this.businessCallBack = businessCallBack;
		// A null business throws NullPointerException here, and a string matching neither branch
		// sends nothing.
		if (business.equals("getTicketCity")) {
			getTicketCity();
		} else if (business.equals("getFutureFilm")) {
			getFutureFilm();
		}
	}

	private void getFutureFilm() {

	}

	private void getTicketCity() {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String errMessage) {
				System.out.println("error request!");
				System.out.println(exception);
				System.out.println(errMessage);
				// Failures still reach the callback, as null, so implementations of showTicketCity
				// must accept null.
				businessCallBack.showTicketCity(null);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String s = new String(responseInfo.result);
				System.out.println(responseInfo.result.toString());
				Gson gson = new Gson();
				tc = gson.fromJson(s, TicketCity.class);
				businessCallBack.showTicketCity(tc);
			}

		});
	}

}
