/*
 * Opens PianhuaPlayerActivity with the tapped VideoItem's video URL under the key videourl. The
 * row item must be a VideoItem, or the cast throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.lanmevex.hipiaoclient.PianhuaActivity;
import cn.lanmevex.hipiaoclient.PianhuaPlayerActivity;

/**
 * 点击片花，进入播放界面
 */
public class PianhuaItemClickListener implements AdapterView.OnItemClickListener {

    private PianhuaActivity activity;

    public PianhuaItemClickListener(PianhuaActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoItem video = (VideoItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, PianhuaPlayerActivity.class);
        intent.putExtra("videourl", video.getVideoUrl());
        activity.startActivity(intent);
    }
}
