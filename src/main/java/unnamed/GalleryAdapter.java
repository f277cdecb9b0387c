/*
 * Gallery adapter over a list of local image file paths. It decodes each file into a full-size
 * ImageView when that slot is shown. When Gallery passes back an existing view, that view is
 * reused and only its bitmap changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 剧照大图，从本地缓存文件解码
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private List filePaths;

    public GalleryAdapter(Context context, List filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    public int getCount() {
        return filePaths.size();
    }

    public Object getItem(int position) {
        return filePaths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
        }
        // The file is decoded on the calling thread every time this position is shown. A file that
        // cannot be decoded gives a null bitmap and an empty image.
        image.setImageBitmap(BitmapFactory.decodeFile((String) filePaths.get(position)));
        return image;
    }
}
