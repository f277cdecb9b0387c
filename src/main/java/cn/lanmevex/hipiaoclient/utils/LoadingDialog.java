/*
 * Loading dialog that outside taps cannot dismiss, whose status text can be changed while it is
 * shown.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

/**
 * 加载中对话框，可更新提示文字
 */
public class LoadingDialog extends Dialog {

    private TextView tv_status;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.loading_dialog);
        // The lookup finds the text view only because setContentView has already put the layout in
        // place.
        tv_status = (TextView) findViewById(R.id.loading_dialog_text);
        // Cancelable is left at its default, so the back key can still close the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void updateStatusText(String text) {
        tv_status.setText(text);
    }
}
