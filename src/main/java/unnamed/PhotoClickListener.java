/*
 * Opens JuzhaoGalleryActivity at the tapped position with a copy of all cached still paths, so the
 * gallery indexes the same list as the grid.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lanmevex.hipiaoclient.JuzhaoActivity;
import cn.lanmevex.hipiaoclient.JuzhaoGalleryActivity;

import java.util.ArrayList;

/**
 * 点击剧照缩略图，打开大图浏览
 */
public class PhotoClickListener implements AdapterView.OnItemClickListener {

    private JuzhaoActivity activity;

    public PhotoClickListener(JuzhaoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, JuzhaoGalleryActivity.class);
        intent.putExtra("position", position);
        // Every path is passed whether or not its download has finished, since the list holds file
        // paths, not loaded images.
        intent.putStringArrayListExtra("filePathList",
                new ArrayList<String>(JuzhaoActivity.getCachedPaths(activity)));
        activity.startActivity(intent);
    }
}
