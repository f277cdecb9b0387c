/*
 * Shows trailer rows from a list of VideoItem objects and loads each thumbnail from its URL on a
 * background thread. Results are posted through PianhuaActivity's handler, so the thumbnail map is
 * written and the list refreshed only on that handler's thread. getView then rereads the map on
 * the refresh.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.PianhuaActivity;
import cn.lanmevex.hipiaoclient.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 片花列表：标题、发布时间、简介，缩略图在后台加载后经 PianhuaActivity 的 handler 回到主线程显示
 */
public class PianhuaAdapter extends BaseAdapter {

    private PianhuaActivity activity;
    private List videos;
    private LayoutInflater inflater;
    // url -> 缩略图；有 key 无值表示正在加载
    private Map thumbnails = new HashMap();

    /**
     * The listView and pixNum arguments are not stored.
     */
    public PianhuaAdapter(PianhuaActivity activity, ListView listView, List videos, String pixNum) {
        this.activity = activity;
        this.videos = videos;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return videos.size();
    }

    public Object getItem(int position) {
        return videos.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pianhua_item, parent, false);
        }
        VideoItem video = (VideoItem) videos.get(position);
        ((TextView) convertView.findViewById(R.id.pianhua_item_title)).setText(video.getTitle());
        ((TextView) convertView.findViewById(R.id.pianhua_item_time)).setText(video.getPublishTime());
        ((TextView) convertView.findViewById(R.id.pianhua_item_description)).setText(video.getDescription());
        ImageView image = (ImageView) convertView.findViewById(R.id.pianhua_item_image);
        String url = video.getImageUrl();
        // Set from the map every time, so a recycled row shows nothing while its image loads or
        // after a failed load, instead of another row's thumbnail.
        image.setImageBitmap((Bitmap) thumbnails.get(url));
        // A null URL is never loaded. A key already present with a null value blocks a second
        // request, and because failures also store null, a failed thumbnail is not requested
        // again.
        if (url != null && !thumbnails.containsKey(url)) {
            thumbnails.put(url, null);
            loadThumbnail(url);
        }
        return convertView;
    }

    private void loadThumbnail(final String url) {
        new Thread() {
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    // Only a 200 response is decoded; any other status leaves bitmap null.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                // The Runnable runs on the handler's thread without going through handleMessage,
                // which keeps map writes and notifyDataSetChanged off the download thread.
                PianhuaActivity.getHandler(activity).post(new Runnable() {
                    public void run() {
                        thumbnails.put(url, loaded);
                        notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
}
