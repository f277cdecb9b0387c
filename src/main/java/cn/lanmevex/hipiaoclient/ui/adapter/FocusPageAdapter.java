/*
 * Feeds an ad carousel with prebuilt page views, one page per entry in pageViews, and loads each
 * page's image from the Ads entry at the same position. Relative image paths get a fixed server
 * base prepended, and an empty URL falls back to a default drawable. Pages are added to and
 * removed from the ViewPager directly, and the page view itself is the key returned to the pager.
 * noticesList is indexed by the same positions, so it needs at least as many entries as pageViews.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import base.hipiao.bean.queryAds.Ads;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;

import java.util.List;

/**
 * 广告
 */
public class FocusPageAdapter extends PagerAdapter {
	private static final String TAG = FocusPageAdapter.class
			.getSimpleName();
	private List<View> pageViews;
	private Context context;
	private List<Ads> noticesList;

	public FocusPageAdapter(List<View> pageViews, Context context,
			List<Ads> noticesList) {
		this.pageViews = pageViews;
		this.context = context;
		this.noticesList = noticesList;
	}

	public void update(List<Ads> noticesList) {
		this.noticesList = noticesList;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// A failed removal is printed and swallowed so the pager keeps running.
		try {
			((ViewPager) container).removeView(pageViews.get(position));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// The page count follows pageViews, not noticesList.
		return pageViews != null ? pageViews.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		ImageView iv_img = (ImageView) pageViews.get(position).findViewById(
				R.id.iv_img);

		String url = noticesList.get(position).getImgUrl();
		// A null URL becomes "" so the checks below need no null tests.
		if (url == null || url.equals("")) {
			url = "";
		}
		// Relative image paths are resolved against the image server
		if (!url.equals("") && !url.startsWith("http://")) {
			url = "http://img.cinema-images.example:8080/resource/"
					+ url;
		}
		if (url.startsWith("http://")) {
			try {
				ImageLoaderInputSize ilis = new ImageLoaderInputSize(url,
						iv_img, true, 300);
				ilis.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		}
		((ViewPager) container).addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores whatever it is given.
		return null;
	}
}
