/*
 * Full-screen image viewer: URLs and a start index come from the Intent, a ViewPager pages through
 * them with one ImageView per page filled by ImageLoader, and a text indicator shows position and
 * total.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 剧照大图浏览，从点击的那张开始左右翻页
 */
public class ImagePagerActivity extends BaseActivity {

	private ViewPager pager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.image_detail_pager);
		urls = getIntent().getStringArrayExtra("image_urls");
		// The start index is 0 when the extra is missing.
		int index = getIntent().getIntExtra("image_index", 0);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				refreshIndicator(position);
			}
		});
		pager.setCurrentItem(index);
		// Set directly because the listener only hears page changes, and starting at page 0 is no
		// change.
		refreshIndicator(index);
	}

	/** 显示 当前页/总页数 */
	private void refreshIndicator(int position) {
		// Shown 1-based, e.g. position 2 of 5 URLs is passed as 3 and 5 to the viewpager_indicator
		// format.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A missing image_urls extra gives zero pages.
			return urls != null ? urls.length : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The view itself is returned as the page key, so isViewFromObject is an identity
			// check and destroyItem removes that same view.
			ImageLoader.getInstance().displayImage(urls[position], imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
