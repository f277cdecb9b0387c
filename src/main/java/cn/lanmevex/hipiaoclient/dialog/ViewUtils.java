package cn.lanmevex.hipiaoclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

public class ViewUtils {
	private Context mContext;

	public ViewUtils(Context context) {
		this.mContext = context;
	}

	/**
	 * Builds a non-cancelable dialog with the shared dialog style, shows it at once and returns it
	 * so the caller can dismiss it later.
	 */
	public static Dialog showDialog(Context act, View view) {
		Dialog dialog = new Dialog(act, R.style.dialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Accepts null or an already hidden dialog and then does nothing, so callers need no checks of
	 * their own.
	 */
	public static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Fills the title, message and both button labels from the dialog layout and attaches the click
	 * listeners to the buttons; canVisable is never attached to any view here.
	 */
	public Dialog showDialog(String title, String message, String sure,
			String cancel, View.OnClickListener onPositiveClickListener,
			View.OnClickListener onNegetiveClickListener, boolean canVisable) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog, null);
		TextView mTextTitle = (TextView) view.findViewById(R.id.dialog_title);
		TextView mTextContent = (TextView) view
				.findViewById(R.id.dialog_content);
		TextView mTextSure = (TextView) view
				.findViewById(R.id.dialog_button_sure);
		TextView mTextCancel = (TextView) view
				.findViewById(R.id.dialog_button_cancel);
		mTextTitle.setText(title);
		mTextContent.setText(message);
		mTextSure.setText(sure);
		mTextCancel.setText(cancel);
		mTextSure.setOnClickListener(onPositiveClickListener);
		mTextCancel.setOnClickListener(onNegetiveClickListener);
		// The view is shown in this dialog, which is the one returned.
		Dialog showDialog = showDialog(mContext, view);
		showDialog.setCancelable(false);
		showDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		return showDialog;
	}
}
