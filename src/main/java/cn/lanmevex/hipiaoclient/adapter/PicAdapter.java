/*
 * Shows a list of image URLs as pic_item rows, each a single ImageView whose background is the
 * image. A drawable returned at once by AsyncImageLoader is used directly; otherwise the nopic
 * placeholder is shown until the loader's callback sets the loaded drawable. The boolean passed to
 * setValues caps the row count at five.
 */
package cn.lanmevex.hipiaoclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.util.AsyncImageLoader;

import java.util.List;

public class PicAdapter extends BaseAdapter {

    private List<String> list = null;
    private Context mContext;
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    /**
     * When true, getCount shows at most the first five URLs.
     */
    private boolean type = false;
    
    public PicAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setValues(List<String> list, boolean type) {
        this.list = list;
        this.type = type;
    }
    
    /**
     * setBackground, used near the end of getView, exists only from API level 16.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        if(convertView == null){
            hodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pic_item, null);
            hodler.pic = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(hodler);  
        }else{
            hodler = (ViewHolder) convertView.getTag();
        }
        String imageUrl = list.get(position);
        Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl, hodler.pic, new AsyncImageLoader.ImageCallback(){
            @Override  
            public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {  
                imageView.setBackgroundDrawable(imageDrawable);
            }
        });
        // The placeholder is set on recycled rows too, replacing the previous URL's image until
        // the callback supplies a drawable.
        if(cachedImage == null){
            hodler.pic.setBackgroundResource(R.drawable.nopic);
        }else{
            hodler.pic.setBackground(cachedImage);
        }
        return convertView;
    }
    
    @Override
    public int getCount() {
        if(list == null)
            return 0;
        else{
            // E.g. with eight URLs and type true the count is 5; with three URLs it stays 3.
            if(type){
                return list.size() <= 5? list.size(): 5;
            }else{
                return list.size();
            }
        }
        
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    static final class ViewHolder{
        ImageView pic;
    }

}
