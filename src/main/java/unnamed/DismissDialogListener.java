/*
 * Click handler that dismisses the dialog given at construction. The activity argument is accepted
 * but not stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.lanmevex.hipiaoclient.TabHostActivity;

/**
 * 关闭提示对话框
 */
public class DismissDialogListener implements View.OnClickListener {

    private Dialog dialog;

    public DismissDialogListener(TabHostActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
