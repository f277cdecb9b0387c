/*
 * Shows still thumbnails in a grid. Each thumbnail is read from the cache file at the same
 * position in JuzhaoActivity.getCachedPaths as its URL in photoUrls. When a file has content,
 * getView decodes it. Otherwise getView clears the cell and starts one background download. The
 * download writes the file and posts notifyDataSetChanged to the grid, so getView runs again and
 * finds the file.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.JuzhaoActivity;
import cn.lanmevex.hipiaoclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 剧照缩略图，每张图下载到 JuzhaoActivity 的缓存路径后再显示
 */
public class JuzhaoAdapter extends BaseAdapter {

    private JuzhaoActivity activity;
    private GridView gridView;
    private List photoUrls;
    private LayoutInflater inflater;
    // 正在下载的url
    private Set loading = new HashSet();

    // photoSize 为剧照编号，显示时不用
    public JuzhaoAdapter(JuzhaoActivity activity, GridView gridView, List photoUrls, String photoSize) {
        // gridView is kept only to post the refresh to the UI thread; photoSize is not stored.
        this.activity = activity;
        this.gridView = gridView;
        this.photoUrls = photoUrls;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return photoUrls.size();
    }

    public Object getItem(int position) {
        return photoUrls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.juzhao_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.juzhao_item_image);
        String path = (String) JuzhaoActivity.getCachedPaths(activity).get(position);
        File file = new File(path);
        // A missing file also reports length 0, so an absent file and a zero-byte file both take
        // the download branch.
        if (file.length() > 0) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so an 800x600 still gives a 200x150 bitmap.
            opt.inSampleSize = 4;
            image.setImageBitmap(BitmapFactory.decodeFile(path, opt));
        } else {
            image.setImageDrawable(null);
            String url = (String) photoUrls.get(position);
            // add returns false for a URL already present, and nothing here removes URLs. So each
            // URL is downloaded at most once per adapter, even after a failure.
            if (loading.add(url)) {
                download(url, file);
            }
        }
        return convertView;
    }

    // 后台下载，完成后刷新表格
    private void download(final String url, final File file) {
        new Thread() {
            public void run() {
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        FileOutputStream fos = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        is.close();
                        fos.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // Deletes a partly written file so its nonzero length is not taken as a
                    // finished image.
                    file.delete();
                    e.printStackTrace();
                }
                // Posted after success and after failure, so the grid always refreshes on its UI
                // thread.
                gridView.post(new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
}
