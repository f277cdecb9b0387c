/*
 * Supplies a ViewPager with film pages taken from a caller-built list of views, and fills each
 * page from the upcoming-film list as it is instantiated: poster, name, split score, description,
 * director, cast, release time and genre. instantiateItem binds the view at a position and
 * attaches it to the pager, and destroyItem detaches it again. Because getItemPosition reports
 * POSITION_NONE, every notifyDataSetChanged from updateAdapter makes the pager drop and rebind
 * each page. On each bound page, tapping the poster opens the film detail screen, and tapping the
 * bottom strip slides it away to reveal a second strip, which slides it back when tapped.
 * loadPlaying does the same binding from the playing list, with detail mode 1 instead of 2.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderOriginalImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页Adapter 即将 （动画图片 信息）
 * 
 */
public class GuidePageUpcomingAdapter extends PagerAdapter {

	private static final String TAG = GuidePageUpcomingAdapter.class
			.getSimpleName();
	/**
	 * One prebuilt view per page, indexed by pager position; the same view object is re-added and
	 * rebound each time its page is instantiated.
	 */
	private ArrayList<View> pageViews;
	private Context context;
	/**
	 * The constructor and updateAdapter both swap in the caller's list rather than copying it.
	 */
	private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
	private List<Data> playingList = new ArrayList<Data>();
	/**
	 * Page count reported to the pager; instantiateItem indexes pageViews with every position
	 * below it, so it must not exceed pageViews.size().
	 */
	private int pageNum;
	private boolean isAnimStateOpen = true;

	/**
	 * 动画图片
	 * 
	 * @param pageViews
	 * @param context
	 * @param pageNum
	 * @param upcomingList
	 * @param playingList
	 */
	public GuidePageUpcomingAdapter(ArrayList<View> pageViews, Context context,
			int pageNum, List<Data> playingList,
			List<FutureFilmByPageData> upcomingList) {
		this.pageViews = pageViews;
		this.context = context;
		this.pageNum = pageNum;
		// Unlike upcomingList, the playing list is copied into the adapter's own list, so later
		// changes to the caller's list are not seen.
		this.playingList.addAll(playingList);
		this.upcomingList = upcomingList;
	}

	/**
	 * Swaps the list and calls notifyDataSetChanged, so pages already instantiated are
	 * instantiated again with the new content.
	 */
	public void updateAdapter(List<FutureFilmByPageData> upcomingList) {
		this.upcomingList = upcomingList;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removal failures are only printed, so a page that was never attached does not stop the
		// pager.
		try {
			((ViewPager) container).removeView(pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return pageNum;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The lookup sits outside the try, so a position past the end of pageViews throws instead
		// of being printed.
		View view = pageViews.get(position);
		// Positions beyond the upcoming list still get their view attached, but unbound, keeping
		// whatever content the layout or an earlier bind left there.
		if (upcomingList != null && upcomingList.size() != 0
				&& position < upcomingList.size()) {
			loadUpcoming(view, position);
		}
		try {
			((ViewPager) container).addView(pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view itself is the page key, which is why isViewFromObject compares by identity.
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone is what makes updateAdapter's notifyDataSetChanged destroy
		// and re-instantiate all current pages, so loadUpcoming runs again against the new list.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it receives, so pages are rebuilt
		// from the lists after recreation.
		return null;
	}

	private void initView() {
	}

	/**
	 * 设置详细信息just for 播放中
	 * 
	 * @param view
	 * @param position
	 */
	private void loadPlaying(View view, final int position) {
		final ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		String url = playingList.get(position).getPicture();
		if (!url.startsWith("http://")) {
			url = "http://img.cinema-images.example:8080/resource/" + url;
		}
		if (url.startsWith("http://")) {
			try {
				ImageLoaderOriginalImg il = new ImageLoaderOriginalImg(url,
						iv_img, true);
				il.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		}
		final RelativeLayout rl_img_bottom = (RelativeLayout) view
				.findViewById(R.id.rl_img_bottom);// 图片底部父布局
		final RelativeLayout rl_img_bottom2 = (RelativeLayout) view
				.findViewById(R.id.rl_img_bottom2);// 图片底部父布局2
		final ImageView iv_arrow = (ImageView) view
				.findViewById(R.id.iv_arrow);// 箭头
		final ImageView iv_arrow2 = (ImageView) view
				.findViewById(R.id.iv_arrow2);
		final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);// 名称
		final TextView tv_score_before = (TextView) view
				.findViewById(R.id.tv_score_before);//得分-前
		final TextView tv_score_after = (TextView) view
				.findViewById(R.id.tv_score_after);
		final TextView tv_description = (TextView) view
				.findViewById(R.id.tv_description);// 简介
		final TextView tv_director = (TextView) view
				.findViewById(R.id.tv_director);// 导演
		final TextView tv_starring = (TextView) view
				.findViewById(R.id.tv_starring);// 主演
		final TextView tv_show_time = (TextView) view
				.findViewById(R.id.tv_show_time);// 上映时间
		final TextView tv_film_format = (TextView) view
				.findViewById(R.id.tv_film_format);// 影片类型
		// 设置内容
		if (playingList.get(position).getChname() != null) {
			tv_name.setText(playingList.get(position).getChname());
		}

		// The score is split across two views so its whole part and its decimal digit can be
		// styled apart; a score of 7 shows as 7. and 0. Any exception from the split is printed
		// and leaves both views unchanged.
		if (playingList.get(position).getScore() != null) {
			String score = playingList.get(position).getScore();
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
		// The null check is on getGutdescipty, but the text shown comes from getOnlyDescribe.
		if (playingList.get(position).getGutdescipty() != null) {
			tv_description.setText(playingList.get(position).getOnlyDescribe());
		}
		if (playingList.get(position).getDirectorName() != null) {
			tv_director.setText("导演："
					+ playingList.get(position).getDirectorName());
		}
		if (playingList.get(position).getActorName() != null) {
			tv_starring.setText("主演："
					+ playingList.get(position).getActorName());
		}
		if (playingList.get(position).getFshowtime() != null) {
			tv_show_time.setText("上映时间："
					+ playingList.get(position).getFshowtime());
		}
		// 影片类型
		String movieType = playingList.get(position).getFilmTypeId();
		String movieTypeStr = "";
		// Each MovieType code is turned into a string and compared with the film's type id; the
		// first match supplies the label.
		for (MovieType mt : MovieType.values()) {
			if (movieType.equals(mt.getCode() + "")) {
				movieTypeStr = mt.getDesc();
				break;
			}
		}
		// No match, or a match whose description is empty, falls back to the label of
		// MovieType.other.
		if (movieTypeStr == null || movieTypeStr.equals("")) {// 如果没取到则设置为其他
			movieTypeStr = MovieType.other.getDesc();
		}
		tv_film_format.setText(movieTypeStr);
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The film is read from playingList at click time, so the position captured in
				// this listener decides which film opens.
				ToActivity.goToMovieInfoActivity(context, false,
						playingList.get(position).getFilmID(), 1);
			}
		});
		// 显示详细信息layout
		rl_img_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// translate_out slides the first strip away; with fill-after off it returns to its
				// place when the animation ends, and the end listener then hides it and shows the
				// second strip.
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_out);
				rl_img_bottom.startAnimation(animation);
				animation.setFillAfter(false);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
		// 缩小详细信息layout
		rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first strip is made visible before translate_in starts so the slide-in is
				// seen, and fill-after keeps it at the animation's end position.
				rl_img_bottom.setVisibility(View.VISIBLE);
				rl_img_bottom2.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_in);
				rl_img_bottom.startAnimation(animation);
				animation.setFillAfter(true);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
	 * 设置详细信息just for 即将
	 * 
	 * @param view
	 * @param position
	 */
	private void loadUpcoming(final View view, final int position) {
		final ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
		String url = upcomingList.get(position).getPicture();
		// Unlike loadPlaying, a null picture is allowed here: it skips the prefix and falls to the
		// default image below.
		if (url != null && !url.startsWith("http://")) {
			url = "http://img.cinema-images.example:8080/resource/" + url;
		}
		if (url != null && url.startsWith("http://")) {
			try {
				ImageLoaderOriginalImg il = new ImageLoaderOriginalImg(url,
						iv_img, true);
				il.displayImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// The default image is set as the background, so it does not replace an image the
			// loader already put into iv_img on this reused view.
			iv_img.setBackgroundResource(R.drawable.tickets_bigimg_default_image);
		}
		final RelativeLayout rl_img_bottom = (RelativeLayout) view
				.findViewById(R.id.rl_img_bottom);// 图片底部父布局
		final RelativeLayout rl_img_bottom2 = (RelativeLayout) view
				.findViewById(R.id.rl_img_bottom2);// 图片底部父布局2
		final ImageView iv_arrow = (ImageView) view
				.findViewById(R.id.iv_arrow);// 箭头
		final ImageView iv_arrow2 = (ImageView) view
				.findViewById(R.id.iv_arrow2);
		final TextView tv_name = (TextView) view.findViewById(R.id.tv_name);// 名称
		final TextView tv_score_before = (TextView) view
				.findViewById(R.id.tv_score_before);//得分-前
		final TextView tv_score_after = (TextView) view
				.findViewById(R.id.tv_score_after);
		final TextView tv_description = (TextView) view
				.findViewById(R.id.tv_description);// 简介
		final TextView tv_director = (TextView) view
				.findViewById(R.id.tv_director);// 导演
		final TextView tv_starring = (TextView) view
				.findViewById(R.id.tv_starring);// 主演
		final TextView tv_show_time = (TextView) view
				.findViewById(R.id.tv_show_time);// 上映时间
		final TextView tv_film_format = (TextView) view
				.findViewById(R.id.tv_film_format);// 影片类型
		// 设置内容
		if (upcomingList.get(position).getChname() != null) {
			tv_name.setText(upcomingList.get(position).getChname());
		}
		// With splitPointStr returning the parts around the point, 8.5 shows as 8. and 5; a score
		// with no point, such as 8, shows as 8. and 0.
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
			// Alpha 0x99 is 153 of 255, so upcoming descriptions are drawn in white at about 60
			// percent opacity.
			tv_description.setTextColor(Color.argb(0x99, 0xff, 0xff, 0xff));
			tv_description.setText(upcomingList.get(position).getOnlyDescribe());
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
		// 影片类型
		String movieType = upcomingList.get(position).getFilmTypeId();
		String movieTypeStr = "";
		for (MovieType mt : MovieType.values()) {
			// Calling equals on the code string means a null type id matches nothing and ends as
			// the other label instead of throwing.
			if ((mt.getCode() + "").equals(movieType)) {
				movieTypeStr = mt.getDesc();
				break;
			}
		}
		if (movieTypeStr == null || movieTypeStr.equals("")) {// 如果没取到则设置为其他
			movieTypeStr = MovieType.other.getDesc();
		}
		tv_film_format.setText(movieTypeStr);
		final FutureFilmByPageData film = upcomingList.get(position);
		iv_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument is 2 for upcoming films and 1 for playing films in
				// loadPlaying; the film shown on this page is captured, so the click opens it.
				ToActivity.goToMovieInfoActivity(context, false,
						film.getFilmID(), 2);
			}
		});
		// 显示详细信息layout
		rl_img_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same two-strip toggle as in loadPlaying: the first strip slides out and is
				// swapped for the second when the animation ends.
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_out);
				rl_img_bottom.startAnimation(animation);
				animation.setFillAfter(false);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
		// 缩小详细信息layout
		rl_img_bottom2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_img_bottom.setVisibility(View.VISIBLE);
				rl_img_bottom2.setVisibility(View.GONE);
				// The listener here does nothing, so this slide-in needs no cleanup once it
				// finishes.
				Animation animation = AnimationUtils.loadAnimation(context,
						R.anim.translate_in);
				rl_img_bottom.startAnimation(animation);
				animation.setFillAfter(true);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
}
