/*
 * Shows one gallery image per URL in the array given to the constructor. Each getView inflates a
 * new item layout, sets a default background on its image view, and starts ImageLoaderInputSize
 * loading that position's URL into it.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;

public class MovieInfoImageAdapter extends BaseAdapter {

    private static final String TAG = MovieInfoImageAdapter.class.getSimpleName();
    // 默认图片宽高
    private final int imageView_wh = 120;

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageView imageView = null;
    private int size;
    private String[] urls;

    public MovieInfoImageAdapter(Context context, String[] urls) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no page is asked for.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View viewGroup = null;
        if (viewGroup == null) {
            viewGroup = mInflater.inflate(R.layout.movie_info_gallery_item, null);
            // The image view field is reassigned on every call and read right below, so it always
            // points at the view inflated in this same call.
            imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
        }

        String url = urls[position];
        // The placeholder background is set before loading starts, so the item shows it while the
        // URL is being fetched.
        imageView.setBackgroundResource(R.drawable.icon_default_cinema_film_img_bg);
        ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, imageView, false, 500);
        imageLoaderInputSize.displayImage();

        return viewGroup;
    }

}
