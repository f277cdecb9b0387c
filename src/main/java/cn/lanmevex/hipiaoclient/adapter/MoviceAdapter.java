/*
 * Binds Movice beans to movice_item rows with a poster, the Chinese name and a show time, using
 * two image loaders for the poster. AsyncImageLoader is asked first, and its callback later sets
 * the loaded drawable as the view's background; only when it already returns a drawable is the
 * Universal Image Loader also asked to display the URL with the shared options. The constructor
 * initialises the global ImageLoader singleton with a default configuration, and the mode passed
 * to setValues decides whether the show time is visible.
 */
package cn.lanmevex.hipiaoclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.bean.Movice;
import cn.lanmevex.hipiaoclient.util.AsyncImageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MoviceAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is zero before setValues; passing a null list later makes getCount
     * throw NullPointerException.
     */
    private List<Movice> list = new ArrayList<Movice>();
    private Context mContext;
    private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
    private int type;
    
    /**
     * Stub and failure images use R.drawable.little, an empty URL uses R.drawable.nopic, results
     * are cached in memory and on disc, and each image fades in over 300 ms.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder() // 初始化图片下载等待的图片资源
            .showStubImage(R.drawable.little)
            .showImageOnFail(R.drawable.little)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageForEmptyUri(R.drawable.nopic) //设置图片地址不合法时候需要显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置是否缓存在SD卡中
            .displayer(new FadeInBitmapDisplayer(300)) //渐渐显示，duration动画执行时间
            .imageScaleType(ImageScaleType.EXACTLY)
            .build(); // 构建完成
    ImageLoader imageLoader;
    public MoviceAdapter(Context mContext){
        this.mContext = mContext;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every user of
        // it, not only to this adapter.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);//全局初始化此配置
    }

    public void setValues(List<Movice> list, int type) {
        this.list = list;
        this.type = type;
    }
    
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        if(convertView == null){
            hodler = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.movice_item, null);
            hodler.movice_name = (TextView) convertView.findViewById(R.id.movice_name);
            hodler.movice_img = (ImageView) convertView.findViewById(R.id.movice_img);
            hodler.movice_time = (TextView) convertView.findViewById(R.id.movice_time);
            hodler.movice_img.bringToFront();
            convertView.setTag(hodler);  
        }else{
            hodler = (ViewHolder) convertView.getTag();
        }
        Movice movice = list.get(position);
        String imageUrl = movice.getPicurl();
        Log.e("小图模式 -- -- -- ---", String.valueOf(imageUrl));
        Drawable cachedImage = asyncImageLoader.loadDrawable(imageUrl, hodler.movice_img, new AsyncImageLoader.ImageCallback(){
            @Override  
            public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {  
                imageView.setBackgroundDrawable(imageDrawable);
            }
        });
        hodler.movice_name.setText(movice.getChname());
        // With no drawable returned, any pending Universal Image Loader task on this view is
        // cancelled and the recycled image is cleared, so an earlier row's poster does not show
        // over the nopic background.
        if(cachedImage == null){
            imageLoader.cancelDisplayTask(hodler.movice_img);
            hodler.movice_img.setImageDrawable(null);
            hodler.movice_img.setBackgroundResource(R.drawable.nopic);
        }else{
            imageLoader.displayImage(imageUrl, hodler.movice_img, options);
        }
        // 0 代表不显示时间
        if (type == 0) {
            hodler.movice_time.setVisibility(View.GONE);
        } else {
            hodler.movice_time.setVisibility(View.VISIBLE);
        }
        // Filled in every mode; only the visibility above depends on type.
        hodler.movice_time.setText(movice.getFshowtime());
        return convertView;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns null rather than the bean, so callers must read items from their own list.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    static final class ViewHolder{
        TextView movice_name,movice_time;
        ImageView movice_img;
    }
}
