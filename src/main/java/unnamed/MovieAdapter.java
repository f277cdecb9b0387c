/*
 * Builds each row of the movie list from one Map: four text fields come from its keys, and the
 * poster is read from a file under RequestBuilder.imageDir. No image is fetched here.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 影片列表适配器，每行一个影片Map（picurl, chname, director, leadrole, fshowtime ...）
 */
public class MovieAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List movies;

    public MovieAdapter(Context context, List movies) {
        this.inflater = LayoutInflater.from(context);
        this.movies = movies;
    }

    public int getCount() {
        // A null list counts as empty, so the adapter can be built and attached before any movies
        // arrive.
        return movies == null ? 0 : movies.size();
    }

    public Object getItem(int position) {
        return movies.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. Every field is set again below, so no stale
        // text or poster carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_movies_list_item, parent, false);
        }
        Map movie = (Map) movies.get(position);
        ((TextView) convertView.findViewById(R.id.movie_item_name)).setText((String) movie.get("chname"));
        ((TextView) convertView.findViewById(R.id.movie_item_director)).setText("导演：" + movie.get("director"));
        ((TextView) convertView.findViewById(R.id.movie_item_actor)).setText("主演：" + movie.get("leadrole"));
        ((TextView) convertView.findViewById(R.id.movie_item_showtime)).setText("上映：" + movie.get("fshowtime"));
        // 海报已由服务下载到 imageDir，文件名取url最后一段
        ImageView poster = (ImageView) convertView.findViewById(R.id.movie_item_poster);
        String picurl = (String) movie.get("picurl");
        // The file name is the part after the last slash, so picurl a/b/p1.jpg gives imageDir +
        // p1.jpg. Without a slash, lastIndexOf is -1 and the whole string is used.
        File file = picurl == null ? null
                : new File(RequestBuilder.imageDir + picurl.substring(picurl.lastIndexOf("/") + 1));
        if (file != null && file.length() > 0) {
            poster.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            // A missing picurl key, or an absent or empty file, clears the image.
            poster.setImageDrawable(null);
        }
        return convertView;
    }
}
