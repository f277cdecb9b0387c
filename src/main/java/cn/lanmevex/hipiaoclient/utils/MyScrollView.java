/*
 * A ScrollView that drives its own vertical drags and copies its scroll offset to a second
 * ScrollView. It also forwards drag events to a HorizontalScrollView, so one gesture moves a grid
 * both ways while a side column stays aligned. Both partners are optional and are wired through
 * the setters.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{
	/**
	 * The last vertical offset reported by onScrollChanged. ACTION_DOWN uses it so a new drag
	 * continues from where the view already is.
	 */
	private int scrolledY;
	private HorizontalScrollView horizontalScrollView ; 
	private ScrollView view;
	private int mLastMotionY;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		if(ev.getAction() == MotionEvent.ACTION_MOVE){
			int y = (int) ev.getY();
			int deltaY = mLastMotionY - y;
			// deltaY is an absolute target, not a step. With 200 already scrolled and a touch down
			// at y=300, the stored value is 500, and moving to y=250 scrolls to 250. ScrollView
			// clamps the value to its content range.
			scrollTo(0, (int) (deltaY*1.0f));
			if(horizontalScrollView != null)
				result = horizontalScrollView.dispatchTouchEvent(ev);
			// Moves are reported as consumed whatever the horizontal view returns. Because super
			// is skipped for them, ScrollView's own drag and fling handling never sees a move.
			result = true;
		}
		else if(ev.getAction() == MotionEvent.ACTION_DOWN){
			mLastMotionY = (int) ev.getY() + scrolledY;
			result = super.dispatchTouchEvent(ev);
		}
		else{
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {	
		super.onScrollChanged(l, t, oldl, oldt);
		// Every change, including those caused by scrollTo above, is copied to the paired view so
		// the two stay level.
		scrolledY = t;
		if(view!=null)
			view.scrollTo(0, t);
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public void setHorizontalScrollView(
			HorizontalScrollView horizontalScrollView) {
		this.horizontalScrollView = horizontalScrollView;
	}
	public void setView(ScrollView view) {
		this.view = view;
	}



}
