/*
 * Renders the hot-film list: each row shows a film's name, format, today's cinema and showing
 * counts, sound language and poster, plus a "new" badge. Each row also gets a buy button that
 * opens cinema selection and a row click that opens film details. Row 0 can also host an ad banner
 * gallery, shown only when the notice list is non-empty. For that banner, initGallery rebuilds
 * imgList from the notices, rebuilds the dot indicators and attaches the nested ImageAdapter,
 * which reads the outer noticesList and imgList directly. update only swaps the list references,
 * so the caller must refresh the list afterwards.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.hipiao.bean.hotfilmbypage.Data;
import base.hipiao.bean.queryAds.Ads;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.DeviceInfoUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;
import cn.lanmevex.hipiaoclient.view.FocusGallery;
import cn.prirarel.utils.HLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 影片-Adapter
 */

public class HotFilmListViewAdapter extends BaseAdapter{
	private final String TAG = HotFilmListViewAdapter.class.getSimpleName();
	
	private Context context;
	/**
	 * Drives getCount; a null list yields zero rows.
	 */
	private List<Data> hotFilmsList;
	/**
	 * Banner data; when null or empty, row 0 hides the gallery frame.
	 */
	private List<Ads> noticesList;
	private List<View> pageViews;
	private ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Index of the dot currently drawn as selected, so the next selection can reset it.
     */
    private int preSelImgIndex = 0;
    private double focusProportion = 0.0;
	
	private int size;
	
	public HotFilmListViewAdapter(Context _context,List<Data> _hotFilmsList){
		context = _context;
		hotFilmsList = _hotFilmsList;
	}
	
	/**
	 * 更新数据接口
	 * 
	 * @param _hotFilmsList
	 * @param _noticesList
	 */
	public void update(List<Data> _hotFilmsList,List<Ads> _noticesList){
		hotFilmsList = _hotFilmsList;
		noticesList = _noticesList;
	}
	
	@Override
	public int getCount() {
		return null != hotFilmsList ? hotFilmsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Standard holder reuse: a fresh row inflates and caches its views in the tag, and a
		// recycled row reads them back.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_film_list_item,null);
			holder.iv_film_logo = (ImageView)convertView.findViewById(R.id.iv_film_logo);
			holder.tv_film_name = (TextView)convertView.findViewById(R.id.tv_film_name);
			holder.tv_format = (TextView)convertView.findViewById(R.id.tv_format);
			holder.tv_buy = (TextView)convertView.findViewById(R.id.tv_buy);
			holder.ll_focus_indicator_container = (LinearLayout)convertView.findViewById(R.id.ll_focus_indicator_container);
			holder.gallery = (FocusGallery)convertView.findViewById(R.id.focusGallery);
			
			holder.fl_gallery = (FrameLayout)convertView.findViewById(R.id.fl_gallery);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.tv_new_icon = (TextView) convertView.findViewById(R.id.tv_new_icon);
			holder.tv_plan_count = (TextView) convertView.findViewById(R.id.tv_plan_count);
			holder.tv_soundlanguage = (TextView) convertView.findViewById(R.id.tv_soundlanguage);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every non-zero row must hide the gallery frame explicitly, or a
		// view that once served row 0 would keep showing the banner.
		if(position == 0){	
			if(null == noticesList || noticesList.size() == 0){	
				holder.fl_gallery.setVisibility(View.GONE);
			}else{	
				holder.fl_gallery.setVisibility(View.VISIBLE);
				HLog.d(TAG, "-->>gallery visible" + position);
				// Runs on each bind of row 0, so the image list, dots and gallery adapter are
				// rebuilt every time that row is drawn.
				initGallery(holder,holder.gallery,holder.ll_focus_indicator_container);
			}
		}else{
			holder.fl_gallery.setVisibility(View.GONE);
		}
        
        String filmName = StringUtil.checkNull(hotFilmsList.get(position).getChname());
        holder.tv_film_name.setText(filmName);
        String saveType = StringUtil.checkNull(hotFilmsList.get(position).getSaveType());
        holder.tv_format.setText(saveType);
        
        String cinemaCount = StringUtil.checkNull(hotFilmsList.get(position).getCinemaCount());
        String planCount = StringUtil.checkNull(hotFilmsList.get(position).getPlanCount());
        // With cinemaCount "12" and planCount "80", this reads 今日12家影院上映80场.
        String planStr = "今日" + cinemaCount + "家影院上映" + planCount + "场";
        String soundLanguage = StringUtil.checkNull(hotFilmsList.get(position).getSoundLanguage());
        holder.tv_plan_count.setText(planStr);
        holder.tv_soundlanguage.setText(soundLanguage);
        
        
        String pictureUrl =  hotFilmsList.get(position).getPicture();
        try
        {
        	if(pictureUrl != null && !pictureUrl.equals("") && pictureUrl.startsWith("http://"))
        	{
        		ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(pictureUrl,holder.iv_film_logo,false,  500);
        		imageLoaderInputSize.displayImage();
        	}
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        
        String showTime = hotFilmsList.get(position).getFshowtime(); // 上映影片是否有新片标签
        // The badge is toggled both ways because a recycled row may carry the previous film's
        // state.
        if(isShowNew(showTime))
        {
        	holder.tv_new_icon.setVisibility(View.VISIBLE);
        }
        else
        {
        	holder.tv_new_icon.setVisibility(View.GONE);
        }
        
        // Captured as final so the click listeners below use this row's film, not whatever the
        // view is later rebound to.
        final String filmId =  hotFilmsList.get(position).getFilmID();
        holder.tv_buy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				MChooseCinemas mChooseCinemas = new MChooseCinemas();
				mChooseCinemas.setFilmId(filmId);
				mChooseCinemas.setFilmName(filmName);
				ToActivity.goToChooseCinemasActivity(context,false,mChooseCinemas);
			}
		});
        
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToActivity.goToMovieInfoActivity(context, false,filmId, 1);
			}
		});
		return convertView;
	}
	
	private void initGallery(final ViewHolder holder,FocusGallery gallery,final LinearLayout ll_focus_indicator_container)
	{
		InitImgList();
		InitFocusIndicatorContainer(ll_focus_indicator_container);
		// The dots were just recreated with dot 0 unselected, so tracking restarts at 0.
		preSelImgIndex = 0;
		final ImageAdapter adpter = new ImageAdapter(context);
		gallery.setAdapter(adpter);
		gallery.setFocusable(true);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id) {
				HLog.d(TAG, "-->>preSelImgIndex selIndex" + selIndex);
				// Gallery indices map onto dots by modulo, e.g. 3 images and selIndex 4 give dot
				// 1. The dot ids match because InitFocusIndicatorContainer gave dot i the id i.
				int i = selIndex % imgList.size();
	        	ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
	        	preSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus));
	        	ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(i);
	        	curSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus_select));
	        	preSelImgIndex = i;
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				HLog.d(TAG, "-->>hot gallery position="+position);
				// Uses the gallery position directly against noticesList, without the modulo
				// applied in image loading.
				Ads ads = adpter.getItem(position);
				String targetUrl ="";
				if(null != ads && null != ads.getLinkUrl() && !ads.getLinkUrl().equals("")) {
					targetUrl = ads.getLinkUrl();
				} 
				// Only targets beginning with "http" (so https too) open the web page; a missing
				// link leaves targetUrl empty and the click does nothing.
				if(!targetUrl.equals("") && targetUrl.startsWith("http")) {
					ToActivity.goToPartyActivity(context, false, targetUrl);
				}
			}
		});
		
		HLog.i("msg", "260px:" + px2dip(context, 260));
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static float dip2px(Context context, float dpValue) {  
            final float scale = context.getResources().getDisplayMetrics().density;  
            // The added 0.5 lets a caller round by casting to int, e.g. 10 dp at density 2.0 gives
            // 20.5, which casts to 20.
            return dpValue * scale + 0.5f;  
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static float px2dip(Context context, float pxValue) {  
            final float scale = context.getResources().getDisplayMetrics().density;  
            Log.i("msg", "scale:" + scale);
            // For example, 260 px at density 2.0 gives 130.5.
            return pxValue / scale + 0.5f;  
    }  
	
	/**
	 * Builds one dot per image and gives each dot its index as its view id, which the selection
	 * listener relies on.
	 */
	private void InitFocusIndicatorContainer(LinearLayout ll_focus_indicator_container) {
		ll_focus_indicator_container.removeAllViews();

		for (int i = 0; i < imgList.size(); i++) {
			ImageView localImageView = new ImageView(context);
			localImageView.setId(i);
			ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
			localImageView.setScaleType(localScaleType);
			// The size and padding are raw pixels, not dp.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(24, 24);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setPadding(5, 5, 5, 5); // 让每个图标周围有点空隙
			localImageView.setImageResource(R.drawable.ic_focus);
			ll_focus_indicator_container.addView(localImageView);
			// The container is set to GONE inside the loop, so the dots exist but stay hidden;
			// with no images the loop never runs and the visibility is left unchanged.
			ll_focus_indicator_container.setVisibility(View.GONE);
		}
	}
	
	class FocusPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	};
	
	class ViewHolder{
		ImageView iv_film_logo;
		TextView tv_film_name;
		TextView tv_format;
		TextView tv_buy;
		ViewPager vp_focus;
		LinearLayout ll_focus_indicator_container;
		FrameLayout fl_gallery;

		FocusGallery gallery;
		LinearLayout ll_item;
		TextView tv_new_icon;
		TextView tv_plan_count;
		TextView tv_soundlanguage;
		
	}
	
	/**
	 * Always replaces imgList with a new list, left empty when there are no notices. Entries can
	 * be null, and getView checks for that before loading.
	 */
	private void InitImgList() {
		imgList = null;
		imgList = new ArrayList<String>();
		
		if ( null == noticesList || noticesList.size() == 0) {
			return;
		}

		for (int i = 0; i < noticesList.size(); i++) {
			String url = noticesList.get(i).getImgUrl();
			imgList.add(url);
		}
	}

	/**
	 * Returns false when the show time is null or cannot be parsed.
	 */
	private boolean isShowNew(String showTime)
	{
		//上映影片如果在3天内显示上线提示
		Date showTimeDate = null;
		try
		{
			showTimeDate = DateTimeUtil.ConverToDate(showTime);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (showTimeDate == null)
		{
			return false;
		}
	    long showTimeLong = showTimeDate.getTime();   	    
		long currentTimeLong = DateTimeUtil.getSystemCurrentTimeMillis();
		 
	    long period = currentTimeLong - showTimeLong;
	    // The limit is 259,200,000 ms, which fits in an int. A show time 2 days ago gives
	    // 172,800,000 and returns true; 4 days ago gives 345,600,000 and returns false. A future
	    // show time gives a negative period and also returns true.
	    if(period <= 3*24*60*60*1000)
	    {
	    	return true;
	    }
		
		return false;
	}
	/**
	 * Inner rather than static, so it shares the outer adapter's noticesList and imgList. Its
	 * count comes from noticesList, while each image comes from imgList.
	 */
	public  class ImageAdapter extends BaseAdapter
	{

		private Context _context;

		public ImageAdapter(Context context)
		{
			this._context = context ;
			
		}
		  /** How many items are in the data set represented by this Adapter.
		   *
		   * @return Count of items.
		   */
		 public int getCount()
		 {
			 return null != noticesList ? noticesList.size() : 0;
		 }
		 
		/** Get the data item associated with the specified position in the data set.
		 *
		 * @param position Position of the item whose data we want within the adapter's
		 * data set.
		 * @return The data at the specified position.
		 */
		 public Ads getItem(int position)
		 {
			 // Throws if noticesList is null; the gallery only gets this adapter while the notices
			 // are non-empty.
			 return noticesList.get(position);
		 }
		 
		/** Get the row id associated with the specified position in the list.
		 *
		 * @param position The position of the item within the adapter's data set whose row id we want.
		 * @return The id of the item at the specified position.
		 */
		public long getItemId(int position)
		{
			return position ;
		}

		 /** Get a View that displays the data at the specified position in the data set.
		  *
		  * @param position The position of the item within the adapter's data set of the item whose view
		  *        we want.
		  * @param convertView The old view to reuse, if possible. Note: You should check that this view
		  *        is non-null and of an appropriate type before using. If it is not possible to convert
		  *        this view to display the correct data, this method can create a new view.
		  * @param parent The parent that this view will eventually be attached to
		  * @return A View corresponding to the data at the specified position.
		  */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder2 viewHolder;
			if(convertView==null){
				viewHolder = new ViewHolder2();
				ImageView imageView = new ImageView(_context);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// 每個圖占满屏幕
				int width = DeviceInfoUtil.getScreenWidth(_context) ;
				// Each banner image spans the screen width at a 5:1 ratio, e.g. 1080 px wide gives
				// 216 px high.
				int height = width/5 ;
				Gallery.LayoutParams param = new Gallery.LayoutParams(width,height);
				imageView.setLayoutParams(param);
				convertView = imageView;
				// 把设置完畢的布局填充到 mConvertView holder 里
                viewHolder.imageView = (ImageView)convertView;
                // 设置标记，方便下次利用
                convertView.setTag(viewHolder);
			}else{
				   viewHolder = (ViewHolder2)convertView.getTag();
		        }
			 String tempUrl = "" ;
			 if( (null != imgList) && (imgList.size() > 0) )
			 {
				 // Wraps positions beyond the list, e.g. position 5 with 2 images picks index 1.
				 int position_ = position%imgList.size() ;
				 tempUrl = imgList.get(position_);
			 } 
			 // 设置显示图片
			 String url = tempUrl;
			 // Unlike the poster, banner images accept both http and https URLs.
			 if(url != null && !url.equals("") && (url.startsWith("http://") || url.startsWith("https://")))
			 {
				 
				ImageLoaderInputSize ilis= new ImageLoaderInputSize(url,viewHolder.imageView,true,300);
				ilis.displayImage();
			 }
			 HLog.d(TAG, "-->>url121="+url);
			return convertView;
		}
	}
	
	/**
	 * Caches the single image view of a banner item in the view tag.
	 */
	private static class ViewHolder2
	{ 
	    ImageView imageView;
	}

}
