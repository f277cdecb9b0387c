/*
 * Pages a fixed list of prebuilt guide views in a ViewPager. Each page is attached to the
 * container when instantiated and removed when destroyed, and the view itself serves as the page
 * key. Only the last page gets a click listener. That listener posts an empty message with
 * clickWhat to the given handler, and the owner decides what follows.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 首次启动的引导页; 点击最后一页时向handler发送clickWhat
 */
public class StartGuideAdapter extends PagerAdapter {

    private ArrayList<View> pageViews;
    private int clickWhat;
    private Handler handler;

    public StartGuideAdapter(ArrayList<View> pageViews, int clickWhat, Handler handler) {
        this.pageViews = pageViews;
        this.clickWhat = clickWhat;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to match
        // them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // With three pages only index 2 reacts to taps; instantiating it again sets a new listener
        // that replaces the previous one.
        if (position == pageViews.size() - 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(clickWhat);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(pageViews.get(position));
    }
}
