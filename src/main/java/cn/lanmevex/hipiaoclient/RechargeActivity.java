/*
 * Collects a recharge amount. onCreate reads the stored balance and card number from the private
 * "userinfo" preferences and attaches submit and cancel listeners that receive this activity.
 * Those listeners reach the state they need through static accessors: the input field, card
 * number, balance, handler, dialog and request params. The loading dialog and params are set from
 * outside. Back is forwarded to AccountGroup.instance.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import unnamed.RechargeHandler;
import unnamed.RechargeCancelListener;
import unnamed.RechargeSubmitListener;

/**
 * 充值输入页
 */
public class RechargeActivity extends Activity {

	private EditText amountInput;
	private Button submitButton;
	private Button cancelButton;
	private String cardNumber, balance;
	private ProgressDialog loadingDialog;
	private SharedPreferences prefs;
	/**
	 * Stays null until setParams stores a map.
	 */
	private HashMap params = null;
	/**
	 * Created at field initialization, before onCreate, so it is bound to the thread that
	 * constructs the activity.
	 */
	private Handler handler = new RechargeHandler(this);

	public static EditText getAmountInput(RechargeActivity activity) {
		return activity.amountInput;
	}

	public static String getCardNumber(RechargeActivity activity) {
		return activity.cardNumber;
	}

	public static Handler getHandler(RechargeActivity activity) {
		return activity.handler;
	}

	public static ProgressDialog getLoadingDialog(RechargeActivity activity) {
		return activity.loadingDialog;
	}

	public static ProgressDialog setLoadingDialog(RechargeActivity activity,
			ProgressDialog dialog) {
		activity.loadingDialog = dialog;
		return activity.loadingDialog;
	}

	public static HashMap getParams(RechargeActivity activity) {
		return activity.params;
	}

	public static HashMap setParams(RechargeActivity activity, HashMap parameters) {
		activity.params = parameters;
		return activity.params;
	}
	
	public static SharedPreferences getPrefs(RechargeActivity activity) {
		return activity.prefs;
	}
	
	public static String getBalance(RechargeActivity activity) {
		return activity.balance;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		
		prefs = getSharedPreferences("userinfo", MODE_PRIVATE);//仅本应用可读写
		// The balance is kept as a string under the key "blance", defaulting to "0". The card
		// number defaults to empty when none is stored.
		balance = prefs.getString("blance", "0");
		cardNumber = prefs.getString("hipiaocard", "");
		amountInput = (EditText) findViewById(R.id.rechargeNumber);
		submitButton = (Button) findViewById(R.id.rechargeSubmit);
		cancelButton = (Button) findViewById(R.id.rechargeCancel);
		submitButton.setOnClickListener(new RechargeSubmitListener(this, null));
		cancelButton.setOnClickListener(new RechargeCancelListener(this, null));
	}
	
	/**
	 * Back is handled by AccountGroup.instance instead of the default finish.
	 */
	public void onBackPressed(){
		AccountGroup.instance.onBackPressed();
	}
}
