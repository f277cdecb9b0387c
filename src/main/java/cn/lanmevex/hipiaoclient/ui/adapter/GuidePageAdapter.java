/*
 * Feeds a ViewPager with a fixed set of prebuilt page views and fills each page with the details
 * of the now-showing movie at the same index. When the pager asks for a page, instantiateItem
 * binds that position's movie data into the page's child views, then adds the page to the pager
 * and returns the page itself. That return value is the key isViewFromObject compares by identity.
 * The shared playingList can be replaced through setGuidePageAdapter, and only pages bound after
 * the swap show the new data. Tapping a page opens the movie details, and tapping its bottom panel
 * slides it away or back.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.futurefilmbypage.FutureFilmByPageData;
import base.hipiao.bean.hotfilmbypage.Data;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.MovieType;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderOriginalImg;

import java.util.ArrayList;
import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    private static final String TAG = GuidePageAdapter.class.getSimpleName();

    /**
     * Each adapter instance reads the list last assigned by its own constructor or
     * setGuidePageAdapter.
     */
    private List<Data> playingList = new ArrayList<Data>();;

    /**
     * Filled by copying the caller's list with addAll, so later changes to the caller's list are
     * not seen here; passing null to the constructor throws at that copy.
     */
    private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
    /**
     * The pager pages themselves, indexed by position; every position up to getCount() must exist
     * here or get() throws.
     */
    private ArrayList<View> pageViews;

    /**
     * Reported as the page count, independently of how many views or movies there are.
     */
    private int pageNum;

    private Context context;

    private boolean isAnimStateOpen = true;

    /**
     * Stores playingList by reference but copies upcomingList, so only the first list tracks the
     * caller's later edits.
     */
    public GuidePageAdapter(ArrayList<View> pageViews, Context context, int pageNum,
	    List<Data> playingList, List<FutureFilmByPageData> upcomingList) {
	this.pageViews = pageViews;
	this.context = context;
	this.pageNum = pageNum;
	this.playingList = playingList;
	this.upcomingList.addAll(upcomingList);
    }

    /**
     * 重新引导页
     * 
     * @param playingList
     */
    public void setGuidePageAdapter(List<Data> playingList) {
	// Pages already created keep their old content, because getItemPosition leaves existing pages
	// in place and only pages bound after this call read the new list.
	this.playingList = playingList;
    }

    /**
     * Removes the same view instantiateItem added for this position; failures such as an
     * out-of-range index are printed and ignored, so the pager keeps running.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
	try {
	    ((ViewPager) arg0).removeView(pageViews.get(arg1));
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    /**
     * Uses the count given to the constructor rather than pageViews.size(), so the two must agree.
     */
    @Override
    public int getCount() {
	return pageNum;
    }

    /**
     * Binds movie data only when the position has a matching entry in playingList; a page past the
     * end of the list, for example position 3 with three movies, is added with whatever its layout
     * already shows.
     */
    @Override
    public Object instantiateItem(View arg0, final int position) {

	final View view = pageViews.get(position);
	int playSize = 0;
	if (playingList != null) {

	    playSize = playingList.size();
	}

	// 获取正在上映的电影
	try {
	    // Any exception while binding, such as a null picture path, is caught here, so the page is
	    // still added, though binding stops at the failing step and later fields and click
	    // handlers stay unset.
	    if (playingList != null && playingList.size() != 0) {
		
		if(position<playingList.size()){
		    loadPlaying(view, position);
		    
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}

	((ViewPager) arg0).addView(pageViews.get(position));
	// Returns the view itself as the page key, which is what lets isViewFromObject match with ==.
	return pageViews.get(position);
    }

    /**
     * True only for the exact view object returned from instantiateItem for that page.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
	return arg0 == arg1;
    }

    @Override
    public void startUpdate(View arg0) {

    }

    private void initView() {

    }

    /**
     * Returns nothing, so no page state survives a restore and pages are rebuilt from the lists.
     */
    @Override
    public Parcelable saveState() {
	return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Fills one page from playingList at the given position: poster, promotion banner, name, split
     * score, description, credits, release time and format, then wires the tap handlers; every
     * view is looked up inside the given page.
     */
    private void loadPlaying(final View view, final int position) {

	ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
	String url = playingList.get(position).getPicture();
	if (!url.startsWith("http://")) {
	    url = "http://img.cinema.example:8080/resource/" + url;
	}
	if (url.startsWith("http://")) {
	    try {
		ImageLoaderOriginalImg imageLoaderOriginalImg = new ImageLoaderOriginalImg(
			url, iv_img, true);
		imageLoaderOriginalImg.displayImage();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
	}
	final RelativeLayout rl_img_bottom = (RelativeLayout) view
		.findViewById(R.id.rl_img_bottom);
	final RelativeLayout rl_img_bottom2 = (RelativeLayout) view
		.findViewById(R.id.rl_img_bottom2);

	ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
	ImageView iv_arrow2 = (ImageView) view.findViewById(R.id.iv_arrow2);
	TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
	TextView tv_score_before = (TextView) view
		.findViewById(R.id.tv_score_before);
	TextView tv_score_after = (TextView) view
		.findViewById(R.id.tv_score_after);
	TextView tv_description = (TextView) view
		.findViewById(R.id.tv_description);
	TextView tv_director = (TextView) view.findViewById(R.id.tv_director);
	TextView tv_starring = (TextView) view.findViewById(R.id.tv_starring);
	TextView tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
	TextView tv_film_format = (TextView) view
		.findViewById(R.id.tv_film_format);
	RelativeLayout rl_reduce = (RelativeLayout) view.findViewById(R.id.rl_reduce);//减免信息
	TextView tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
	
	// Both null and the empty string hide the promotion row; any other text is shown with "!"
	// appended.
	String promotion = playingList.get(position).getPromotion();// 减免信息，如果有则显示，没有就隐藏
	if(promotion != null && !promotion.equals("")){// 等于空则表示不在减免时间内
	    rl_reduce.setVisibility(View.VISIBLE);
	    tv_reduce.setText(promotion + "!");
	}else{
	    rl_reduce.setVisibility(View.GONE);
	}
	
	if (playingList.get(position).getChname() != null) {
	    tv_name.setText(playingList.get(position).getChname());
	}
	// The score is shown in two views, the whole part with a trailing point and the fraction; "8"
	// becomes "8." and "0", and a dotted score such as "7.6" puts the part before the point in the
	// first view and the part after it in the second.
	if (playingList.get(position).getScore() != null) {
	    String score = playingList.get(position).getScore();
	    // A failure while splitting leaves both score views with their previous text instead of
	    // aborting the page.
	    try {
		if (score.contains(".")) {
		    String[] scoreArray = StringUtil.splitPointStr(score);
		    tv_score_before.setText(scoreArray[0] + ".");
		    tv_score_after.setText(scoreArray[1]);
		} else {
		    tv_score_before.setText(score + ".");
		    tv_score_after.setText("0");
		}
	    } catch (Exception e) {

		e.printStackTrace();
	    }
	}
	// The check is on one getter but the text comes from getOnlyDescribe, and the color is white
	// at alpha 0x99, about 60% opaque.
	if (playingList.get(position).getGutdescipty() != null) {

	    tv_description.setTextColor(Color.argb(0x99, 0xff, 0xff, 0xff));
	    tv_description.setText(playingList.get(position).getOnlyDescribe());
	}
	if (playingList.get(position).getDirectorName() != null) {
	    tv_director.setText("导演："
		    + playingList.get(position).getDirectorName());
	}
	if (playingList.get(position).getActorName() != null) {
	    tv_starring.setText("主演：" + playingList.get(position).getActorName());
	}
	if (playingList.get(position).getFshowtime() != null) {
	    tv_show_time.setText("上映时间："
		    + playingList.get(position).getFshowtime());
	}
	// Matches the film type id against each MovieType code turned into text; a null id throws
	// here, which instantiateItem catches, leaving this page without click handlers.
	String movieType = playingList.get(position).getFilmTypeId();
	String movieTypeStr = "";
	for (MovieType type : MovieType.values()) {
	    if (movieType.equals(type.getCode() + "")) {
		movieTypeStr = type.getDesc();
		break;
	    }
	}
	// An id that matches no MovieType falls back to the description of MovieType.other.
	if (movieTypeStr == null || movieTypeStr.equals("")) {
	    movieTypeStr = MovieType.other.getDesc();
	}
	tv_film_format.setText(movieTypeStr);
	
	//查看详情
	iv_img.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Without a network connection only a toast is shown and no screen is opened.
		if(!NetConnectionService.isNetConnected(context)){
		    ToastUtil.showMessage(context, context.getResources().getString(R.string.msg_no_network));
		} else {
		    // The final flag is 1 here and 2 in loadUpcoming, telling the details screen which
		    // list the film came from.
		    ToActivity.goToMovieInfoActivity(context, false, playingList.get(position).getFilmID(), 1);  //正在上映
		}
	    }
	});
	
	// Slides the bottom panel out; the panel is hidden and the second panel shown only when the
	// animation ends, so the swap follows the motion.
	rl_img_bottom.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		Animation m = AnimationUtils.loadAnimation(context,
			R.anim.translate_out);
		rl_img_bottom.startAnimation(m);
		// Fill-after is off, so once the slide ends the panel would snap back, which is why
		// onAnimationEnd hides it with GONE.
		m.setFillAfter(false);
		m.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {
		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {
		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
			rl_img_bottom.setVisibility(View.GONE);
			rl_img_bottom2.setVisibility(View.VISIBLE);
		    }
		});
	    }
	});

	// Reverses the swap at once, making the bottom panel visible before sliding it in so the entry
	// animation has something to draw.
	rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		rl_img_bottom.setVisibility(View.VISIBLE);
		rl_img_bottom2.setVisibility(View.GONE);
		Animation m = AnimationUtils.loadAnimation(context,
			R.anim.translate_in);
		rl_img_bottom.startAnimation(m);
		// Fill-after is on, so the panel keeps the animation's final position.
		m.setFillAfter(true);
		m.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {

		    }
		});
	    }
	});
    }

    /**
     * Same binding as loadPlaying but reads upcomingList, shows no promotion row, keeps the
     * description's default color and opens details without a network check.
     */
    private void loadUpcoming(final View view, final int position) {

	ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
	String url = upcomingList.get(position).getPicture();
	if (!url.startsWith("http://")) {
	    url = "http://img.cinema.example:8080/resource/" + url;
	}
	if (url.startsWith("http://")) {
	    try {
		ImageLoaderOriginalImg imageLoaderOriginalImg = new ImageLoaderOriginalImg(
			url, iv_img, true);
		imageLoaderOriginalImg.displayImage();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
	}
	final RelativeLayout rl_img_bottom = (RelativeLayout) view
		.findViewById(R.id.rl_img_bottom);
	final RelativeLayout rl_img_bottom2 = (RelativeLayout) view
		.findViewById(R.id.rl_img_bottom2);

	ImageView iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
	ImageView iv_arrow2 = (ImageView) view.findViewById(R.id.iv_arrow2);
	TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
	TextView tv_score_before = (TextView) view
		.findViewById(R.id.tv_score_before);
	TextView tv_score_after = (TextView) view
		.findViewById(R.id.tv_score_after);
	TextView tv_description = (TextView) view
		.findViewById(R.id.tv_description);
	TextView tv_director = (TextView) view.findViewById(R.id.tv_director);
	TextView tv_starring = (TextView) view.findViewById(R.id.tv_starring);
	TextView tv_show_time = (TextView) view.findViewById(R.id.tv_show_time);
	TextView tv_film_format = (TextView) view
		.findViewById(R.id.tv_film_format);
	if (upcomingList.get(position).getChname() != null) {
	    tv_name.setText(upcomingList.get(position).getChname());
	}
	if (upcomingList.get(position).getScore() != null) {
	    String score = upcomingList.get(position).getScore();
	    try {
		if (score.contains(".")) {
		    String[] scoreArray = StringUtil.splitPointStr(score);
		    tv_score_before.setText(scoreArray[0] + ".");
		    tv_score_after.setText(scoreArray[1]);
		} else {
		    tv_score_before.setText(score + ".");
		    tv_score_after.setText("0");
		}
	    } catch (Exception e) {

		e.printStackTrace();
	    }
	}
	if (upcomingList.get(position).getGutdescipty() != null) {
	    tv_description.setText(upcomingList.get(position)
		    .getOnlyDescribe());
	}
	if (upcomingList.get(position).getDirectorName() != null) {
	    tv_director.setText("导演："
		    + upcomingList.get(position).getDirectorName());
	}
	if (upcomingList.get(position).getActorName() != null) {
	    tv_starring.setText("主演："
		    + upcomingList.get(position).getActorName());
	}
	if (upcomingList.get(position).getFshowtime() != null) {
	    tv_show_time.setText("上映时间："
		    + upcomingList.get(position).getFshowtime());
	}
	String movieType = upcomingList.get(position).getFilmTypeId();
	String movieTypeStr = "";
	for (MovieType type : MovieType.values()) {
	    // Comparison runs from the code's text, so a null film type id simply matches nothing and
	    // falls back to MovieType.other.
	    if ((type.getCode() + "").equals(movieType)) {
		movieTypeStr = type.getDesc();
		break;
	    }
	}
	if (movieTypeStr == null || movieTypeStr.equals("")) {
	    movieTypeStr = MovieType.other.getDesc();
	}
	tv_film_format.setText(movieTypeStr);
	
	//查看详情
	iv_img.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		ToActivity.goToMovieInfoActivity(context, false, upcomingList.get(position).getFilmID(), 2);  //即将上映
		
	    }
	});
	rl_img_bottom.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		Animation m = AnimationUtils.loadAnimation(context,
			R.anim.translate_out);
		rl_img_bottom.startAnimation(m);
		m.setFillAfter(false);
		m.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {
		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {
		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {
			rl_img_bottom.setVisibility(View.GONE);
			rl_img_bottom2.setVisibility(View.VISIBLE);
		    }
		});
	    }
	});

	rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		rl_img_bottom.setVisibility(View.VISIBLE);
		rl_img_bottom2.setVisibility(View.GONE);
		Animation m = AnimationUtils.loadAnimation(context,
			R.anim.translate_in);
		rl_img_bottom.startAnimation(m);
		m.setFillAfter(true);
		m.setAnimationListener(new Animation.AnimationListener() {
		    @Override
		    public void onAnimationStart(Animation animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animation animation) {

		    }
		});
	    }
	});
    }

    /**
     * 根据获取到的普通图片路径转化为大图路径
     * 
     * @param url
     *            普通图片路径
     * @return
     */
    private String getBigPicUrl(String url) {
	// Null or empty input yields the empty string; any other input is returned unchanged unless
	// its last path segment carries the recognized prefix.
	String url_temp = "";
	if (url != null && !url.equals("")) {
	    try {
		String[] arrayUrl = StringUtil.splitStr(url, "\\/");
		if (arrayUrl != null && arrayUrl.length > 0) {
		    // Only a last segment beginning with "156-216@" is rewritten; its third "@"-separated
		    // part is kept after the "675-935@" prefix, and the preceding segments are joined in
		    // front.
		    if (arrayUrl[arrayUrl.length - 1].startsWith("156-216@")) {
			String[] arrayUrl2 = StringUtil.splitStr(
				arrayUrl[arrayUrl.length - 1], "@");
			for (int i = 0; i < arrayUrl.length - 1; i++) {
			    url_temp += arrayUrl[i];
			}
			url_temp += "675-935@" + arrayUrl2[2];
		    } else {
			url_temp = url;
		    }
		} else {
		    url_temp = url;
		}
	    } catch (Exception e) {
		e.printStackTrace();
		// If splitting fails, or the last segment has fewer than three "@" parts, the original url
		// is returned.
		url_temp = url;
	    }
	}
	return url_temp;
    }

    /**
     * Makes the given arrow pulse by fading it between 10% and full opacity.
     */
    private void mSetAnimation(ImageView iv_arrow2) {

	// 透明度动画效果
	AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
	// With REVERSE mode each 2000 ms pass goes one way, so a full fade in and out takes 4 seconds.
	alphaAnimation1.setDuration(2000); // 设置动画持续2秒
	// -1 is Animation.INFINITE, so the pulse runs until the animation is cleared.
	alphaAnimation1.setRepeatCount(-1);
	alphaAnimation1.setRepeatMode(Animation.REVERSE);

	// 开始动作
	iv_arrow2.setAnimation(alphaAnimation1);
	alphaAnimation1.start();
    }

    
    /**
     * The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged keeps
     * existing pages and does not rebind them.
     */
    @Override
    public int getItemPosition(Object object) {
    
    return super.getItemPosition(object);
    }

    
}
