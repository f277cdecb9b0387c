/*
 * Edits the member's delivery name and address. On start it fills both fields from values cached
 * in shared preferences. If online, it then asks the server for the stored address and overwrites
 * the fields and the cache with the reply. Confirm checks that neither field is empty, saves the
 * two values in fields and sends the update; on status "1" the handler caches those same values
 * and closes the screen. Both requests report back through mHandler, which tells them apart by two
 * message codes.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import base.hipiao.bean.memberaddress.MemberAddress;
import base.hipiao.bean.updatememberaddress.UpdateMemberAddress;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 收货地址
 */
public class MyAddressActivity extends BaseActivity {

	/**
	 * Request codes that mHandler switches on to tell the update reply from the fetch reply.
	 */
	private final int SUCCESSUPDATEADDRESS = 0;
	private final int SUCCESSGETADDRESS = 1;

	private Context context;
	private LoadingDialog loadingDialog;
	private Button btn_confirm;
	private EditText et_address_name;
	private EditText et_my_address;
	private RelativeLayout rl_address_name;
	private RelativeLayout rl_my_address;
	private UpdateMemberAddress updateMemberAddress;

	/**
	 * Hold the values confirm submitted, so that on success the handler caches exactly what was
	 * sent, even if the fields were edited meanwhile.
	 */
	private String fullName;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_address_activity);
		context = this;
		setTitleText(getResources().getString(R.string.my_address_title));
		setBgColor(this.getResources().getColor(R.color.general_bg));
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取本地保存的地址数据
		String fullName = SharedPreferencesUtil.getMemberAddressFullName(context);
		String address = SharedPreferencesUtil.getMemberAddressDetail(context);
		// A null or empty cached value leaves its field untouched; otherwise it shows until a
		// server reply replaces it.
		if (fullName == null || fullName.equals("")) {
		} else {
			et_address_name.setText(fullName);
			// Puts the cursor after the last character of the restored name.
			et_address_name.setSelection(et_address_name.getText().length());
		}
		if (address == null || address.equals("")) {
		} else {
			et_my_address.setText(address);
		}
		// Called after the cached values are set, so a server reply overrides them.
		getMemberAddress();
	}

	/**
	 * 请求服务器获得收货人信息
	 */
	private void getMemberAddress() {
		// 判断有无网络
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Needs a logged-in member in Contant.LoginInfo; when offline the fetch is skipped
			// without a message and the cached values remain.
			ServiceClient2.getMemberAddress(mHandler, SUCCESSGETADDRESS,
					Contant.LoginInfo.member.getId());
		}
	}

	/**
	 * 初始化面板
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		et_address_name = (EditText) findViewById(R.id.et_address_name);
		et_my_address = (EditText) findViewById(R.id.et_my_address);
		rl_address_name = (RelativeLayout) findViewById(R.id.rl_address_name);
		rl_my_address = (RelativeLayout) findViewById(R.id.rl_my_address);

		// The same listener class handles all three views; tapping a row moves the cursor to the
		// end of that row's field.
		btn_confirm.setOnClickListener(new MyClick());
		rl_address_name.setOnClickListener(new MyClick());
		rl_my_address.setOnClickListener(new MyClick());
	}

	class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_address_name:
				moveToLast(et_address_name);
				break;
			case R.id.rl_my_address:
				moveToLast(et_my_address);
				break;
			case R.id.btn_confirm:
				confirm();
				break;
			default:
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSUPDATEADDRESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				updateMemberAddress = (UpdateMemberAddress) msg.obj;
				if (updateMemberAddress != null) {
					// The server message is shown either way, but only status "1" caches the
					// values and closes the screen.
					if (updateMemberAddress.getStatus().equals("1")) {
						ToastUtil.showMessage(context, updateMemberAddress.getMeg());
						// 保存到本地
						SharedPreferencesUtil.savaMemberAddress(context, fullName, address);
						finish();
					} else {
						ToastUtil.showMessage(context, updateMemberAddress.getMeg());
					}
				}

				break;
			case SUCCESSGETADDRESS:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberAddress memberAddress = (MemberAddress) msg.obj;
				// A non-null reply replaces both fields and the local cache with the server's
				// values.
				if (memberAddress == null || memberAddress.equals("")) {
				} else {
					et_my_address.setText(memberAddress.getAddress());
					et_address_name.setText(memberAddress.getFullName());
					et_address_name.setSelection(et_address_name.getText().length());

					SharedPreferencesUtil.savaMemberAddress(context, memberAddress.getFullName(),
							memberAddress.getAddress());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 收货地址的保存提交
	 */
	private void confirm() {
		// Stored in fields so the handler can cache them after a successful update.
		fullName = et_address_name.getText().toString();
		address = et_my_address.getText().toString();
		// The name is checked before the address, so at most one message shows per tap, and
		// nothing is sent until both are filled.
		if (fullName == null || "".equals(fullName)) {
			String msg_content = context.getResources().getString(
					R.string.my_address_name_not_null);
			ToastUtil.showMessage(context, msg_content);
		} else if (address == null || "".equals(address)) {
			String msg_content = context.getResources().getString(
					R.string.my_address_tip_not_null);
			ToastUtil.showMessage(context, msg_content);
		} else {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient2.UpdateMemberAddress(mHandler, SUCCESSUPDATEADDRESS,
						Contant.LoginInfo.member.getId(), fullName, address);
			} else {
				ToastUtil.showMessage(context,
						getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 光标移动到输入框的最后
	 * 
	 * @param et
	 */
	private void moveToLast(EditText et) {
		// Puts the cursor after the last character; for the text "abc" the selection becomes 3.
		et.setSelection(et.getText().length());
	}
}
