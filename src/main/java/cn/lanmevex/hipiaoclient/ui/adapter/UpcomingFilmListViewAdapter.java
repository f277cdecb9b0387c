/*
 * Lists upcoming films and, on the first row only, shows an ad banner gallery built from the
 * notices list. Each row gets the film name, format, language, poster, release date and a click
 * that opens the film's info screen. When row 0 is bound, initGallery rebuilds imgList from
 * noticesList, rebuilds the indicator dots and attaches a new ImageAdapter with selection and
 * click listeners. imgList and preSelImgIndex are shared by those listeners and by ImageAdapter,
 * so InitImgList has to run before anything reads them.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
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

import base.hipiao.bean.futurefilmbypage.FutureFilmByPageData;
import base.hipiao.bean.queryAds.Ads;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.DeviceInfoUtil;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;
import cn.lanmevex.hipiaoclient.view.FocusGallery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpcomingFilmListViewAdapter extends BaseAdapter {
	
	private final String TAG = UpcomingFilmListViewAdapter.class.getSimpleName();
	
	private List<FutureFilmByPageData> futureFilmByPageData;
	private List<Ads> noticesList;
	private Context context;

	/**
	 * Image URLs in the same order as noticesList; rebuilt every time row 0 is bound.
	 */
	private ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * Id of the indicator dot highlighted last; indicator ids equal their index because
	 * InitFocusIndicatorContainer assigns id i.
	 */
	private int preSelImgIndex = 0;
	private int size;

	public UpcomingFilmListViewAdapter(Context context
			,List<FutureFilmByPageData> futureFilmByPageData,List<Ads> noticesList) {
		super();
		this.context = context;
		this.futureFilmByPageData = futureFilmByPageData;
		this.noticesList = noticesList;
	}
	
	
	/**
	 * 更新数据
	 */
	public void update(List<FutureFilmByPageData> futureFilmByPageData
			,List<Ads> noticesList) {
		// Only the references change; ImageAdapter reads noticesList directly, so the banner
		// follows the new ads once the list is redrawn.
		this.futureFilmByPageData = futureFilmByPageData;
		this.noticesList = noticesList;
	}

	@Override
	public int getCount() {
		return futureFilmByPageData != null ? futureFilmByPageData.size():0;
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
		
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.upcoming_film_list_item, null);
			holder.iv_film_logo = (ImageView) convertView.findViewById(R.id.iv_film_logo);
			holder.tv_film_name = (TextView) convertView.findViewById(R.id.tv_film_name);
			holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
			holder.tv_upcoming = (TextView) convertView.findViewById(R.id.tv_upcoming);
			holder.ll_focus_indicator_container = (LinearLayout) convertView.findViewById(R.id.ll_focus_indicator_container);
			holder.gallery = (FocusGallery) convertView.findViewById(R.id.focusGallery);
			holder.fl_gallery = (FrameLayout) convertView.findViewById(R.id.fl_gallery);
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.tv_soundLanguage = (TextView) convertView.findViewById(R.id.tv_soundlanguage);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		/** 设置Gallery数据*/
		/** 第一行显示Gallery*/
		if(position == 0){
			/** 有没有获取到广告数据，有显示Gallery,没有隐藏*/
			if(noticesList != null && noticesList.size() != 0){
				holder.fl_gallery.setVisibility(View.VISIBLE);

				// Runs on every bind of row 0, which recreates the banner adapter and its
				// listeners each time.
				initGallery(holder, holder.gallery,holder.ll_focus_indicator_container);
				
			}else{
				holder.fl_gallery.setVisibility(View.GONE);
			}
		}else{
			holder.fl_gallery.setVisibility(View.GONE);
		}
		
		holder.tv_film_name.setText(StringUtil.checkNull(futureFilmByPageData.get(position).getChname()));
		
		String saveType = StringUtil.checkNull(futureFilmByPageData.get(position).getSaveType());
		String soundLanguage = StringUtil.checkNull(futureFilmByPageData.get(position).getSoundLanguage());
		
		holder.tv_format.setText(saveType);
		holder.tv_soundLanguage.setText(soundLanguage);
		
		ImageLoaderInputSize ilis;
		String pictureUrl = futureFilmByPageData.get(position).getPicture();
		// Exceptions from building or loading the poster are caught, so one bad picture URL does
		// not stop the row from being filled.
		try {
			ilis = new ImageLoaderInputSize(pictureUrl, holder.iv_film_logo,false,500);
			ilis.displayImage();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		String showTime = StringUtil.checkNull(futureFilmByPageData.get(position).getFshowtime());
		String showtTiemPoint = "";
		// An empty or unparsable release time leaves the date text empty.
		if(showTime != null){
			try {
				if(!showTime.equals("")){
					Date date = DateTimeUtil.ConverToDate(showTime);
					showtTiemPoint = DateTimeUtil.ConverToStringPoint(date);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		holder.tv_upcoming.setText(showtTiemPoint);
		
		// A new listener is set on every bind and captures that bind's position, so a recycled row
		// opens the film it currently shows.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String filmId = "";
				// With no film list the film id stays empty.
				if(futureFilmByPageData != null){
					filmId = futureFilmByPageData.get(position).getFilmID();
				}
				ToActivity.goToMovieInfoActivity(context, false, filmId, 2);//2为即将上映
			}
		});
		
		return convertView;
	}

	class ViewHolder{
		ImageView iv_film_logo;
		TextView tv_film_name,tv_format,tv_upcoming,tv_soundLanguage;
		LinearLayout ll_focus_indicator_container;
		FocusGallery gallery;
		LinearLayout ll_item;
		FrameLayout fl_gallery;
	}

	/**
	 * Builds the URL list first, then the indicator dots sized from it, then the adapter that
	 * reads both.
	 */
	private void initGallery(ViewHolder holder,FocusGallery gallery,final LinearLayout ll_focus_indicator_container) {
		InitImgList();
		
		InitFocusIndicatorContainer(ll_focus_indicator_container);
		
		final ImageAdapter adapter = new ImageAdapter(context);
		
		gallery.setAdapter(adapter);

		gallery.setFocusable(true);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int selIndex, long id) {

				// Maps the gallery index into the image count; with 3 images, index 7 becomes 1.
				int i = selIndex % imgList.size();// 模以轮播图长度

				// 去除上一次选中的图片焦点
				ImageView preSelImg = (ImageView) ll_focus_indicator_container.findViewById(preSelImgIndex);
				if (preSelImg != null) {
					preSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus));
				}

				// 图片焦点随着图片滚动而变换
				ImageView curSelImg = (ImageView) ll_focus_indicator_container.findViewById(i);
				curSelImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus_select));
				preSelImgIndex = i;
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HLog.d(TAG, "-->>" + position);
				// getItem indexes noticesList directly by the clicked position, with no modulo.
				Ads currentAds = adapter.getItem(position);
				String targetUrl = "";
				
				if(currentAds != null){
					if(currentAds.getLinkUrl() != null && !currentAds.getLinkUrl().equals(""))
						targetUrl = currentAds.getLinkUrl();
				}
				// Only links starting with "http" open a page, which also admits "https" links.
				if(!targetUrl.equals("") && targetUrl.startsWith("http"))
					ToActivity.goToPartyActivity(context, false, targetUrl);
			}
			
		});
		
		HLog.i("msg", "260px:" + px2dip(context, 260));
		
	}
	
	 /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
	public static float dip2px(Context context, float dpValue) {
		// Multiplies by screen density and adds 0.5 so truncating to int rounds; 10 dp at density
		// 2.0 gives 20.5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale + 0.5f;
	}

	/** 
	    * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	    */  
	public static float px2dip(Context context, float pxValue) {  
		// Divides by density and adds 0.5; 260 px at density 2.0 gives 130.5.
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.i("msg", "scale:" + scale);
		return pxValue / scale + 0.5f;  
	}  
	
	/**
	 * 设置Gallery焦点图片指示器
	 */
	private void InitFocusIndicatorContainer(LinearLayout ll_focus_indicator_container) {
		// Old dots are removed first so repeated binds of row 0 do not pile up dots; each new dot
		// is 24 by 24 pixels.
		ll_focus_indicator_container.removeAllViews();
		for (int i = 0; i < imgList.size(); i++) {
			ImageView indicator = new ImageView(context);
			indicator.setId(i);
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(24, 24);
			indicator.setLayoutParams(layoutParams);
			indicator.setPadding(5, 5, 5, 5);
			indicator.setImageResource(R.drawable.ic_focus);
			ll_focus_indicator_container.addView(indicator);
			// 取消工程的显示这些小的指示点。
			ll_focus_indicator_container.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化图片列表
	 */
	private void InitImgList() {
		// A fresh list every call; with no ads it stays empty and the gallery gets no dots.
		imgList = null;
		imgList = new ArrayList<String>();

		if (noticesList == null || noticesList.size() == 0) {
			return;

		} else {
			for (int i = 0; i < noticesList.size(); i++) {
				String url = noticesList.get(i).getImgUrl();
				imgList.add(url);
			}
		}
	}
	
	
	/**
	 * Serves banner images: the count comes from noticesList, while each image URL is read from
	 * imgList at position modulo its size.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context _context;

		public ImageAdapter(Context c) {
			_context = c;
		}

		public int getCount() {
			return noticesList != null ? noticesList.size() : 0;
		}

		public Ads getItem(int position) {
			return noticesList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				ImageView imageView = new ImageView(_context);
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// The banner is as wide as the screen and one fifth as tall; a 1080-pixel-wide
				// screen gives 216.
				int width = DeviceInfoUtil.getScreenWidth(_context);
				int height = width/5;
				imageView.setLayoutParams(new Gallery.LayoutParams(width,height));
				convertView = imageView;
				viewHolder.imageView = (ImageView) convertView;

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			String url = "";
			if (imgList != null && imgList.size() > 0){
				url = imgList.get(position % imgList.size());
			}

			// Only http and https URLs are loaded; otherwise a reused image view keeps the image
			// it showed before.
			if (url != null && !url.equals("") && (url.startsWith("http://") || url.startsWith("https://"))) {
				ImageLoaderInputSize ilis = new ImageLoaderInputSize(url, viewHolder.imageView, true,300);
				ilis.displayImage();
			}

			return convertView;
		}
	}

	/**
	 * Holds the single image view of a banner item for reuse through its tag.
	 */
	private static class ViewHolder2 {
		ImageView imageView;
	}

}
