/*
 * Dialog button handler that cancels the dialog, declining the exit. The activity argument is
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 取消退出
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {

    public ExitCancelListener(Activity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
