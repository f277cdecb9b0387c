/*
 * Dialog button handler that confirms the exit by finishing the outermost activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 确认退出：结束最外层的activity（TabHostActivity），程序退出
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    private Activity activity;

    public ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Activity top = activity;
        // Climbs getParent until there is no parent left. This way a tab or group child finishes
        // the host that contains it, not just itself.
        while (top.getParent() != null) {
            top = top.getParent();
        }
        top.finish();
    }
}
