/*
 * Backs a paged film gallery of pageNum pages. Each page gets a freshly inflated item layout, and
 * initView looks up its child views into instance fields. The fill steps then write through those
 * fields: the upcoming list drives the bottom panel, and the playing list supplies the film id and
 * name the buy button hands to cinema selection. Because every getView rewrites the shared fields,
 * initView must run before the fill steps within the same call.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.futurefilmbypage.FutureFilmByPageData;
import base.hipiao.bean.hotfilmbypage.Data;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageUpcomingAdapter extends BaseAdapter {

    private static final String TAG = ImageUpcomingAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private ImageView imageView = null;
    /**
     * Page count reported by getCount. It is fixed at construction and does not follow the sizes
     * of either list, so positions can run past both of them.
     */
    private int pageNum;
    private boolean isFirst = true;
    private List<Data> playingList = new ArrayList<Data>();
    private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
    public static boolean isSetSelection = false;
    public static boolean isSetSelectionItem = false;

    private boolean isWarn = false;

    /**
     * Static and reassigned by every initView call, so it holds the gallery of the most recently
     * built page, and getItem returns that one view for any position.
     */
    public static LinearLayout ll_gallery;
    public static LinearLayout ll_gallery_temp;

    private RelativeLayout rl_gallery;

    private View layout_playing;
    private View layout_upcoming;
    private TextView tv_description;//描述
    private TextView tv_low_price; //最低价
    private TextView tv_upcoming;//即将上映x天
    private ImageView iv_warn; //X天提醒   图标

    private Button btn_tickets_buy;


    /**
     * The playing entries are copied into this adapter's own list, so playingList must be
     * non-null. upcomingList is kept by reference and may be null, which getView treats as empty.
     */
    public ImageUpcomingAdapter(Context context, int pageNum, List<Data> playingList, List<FutureFilmByPageData> upcomingList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.pageNum = pageNum;
        this.playingList.addAll(playingList);
        this.upcomingList = upcomingList;
    }

    /**
     * Only swaps the list reference. No redraw is requested here.
     */
    public void updateImageUpcomingAdapter(List<FutureFilmByPageData> upcomingList) {
        // Because the reference is shared, later changes to the caller's list show up the next
        // time a page is built.
        this.upcomingList = upcomingList;
    }

    @Override
    public int getCount() {
        return pageNum;
    }

    @Override
    public Object getItem(int position) {
        return ll_gallery;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new layout and leaves convertView unused, so every page gets its
        // own views and its own click listener.
        View viewGroup = null;
        if (viewGroup == null) {
            viewGroup = mInflater.inflate(R.layout.gallery_upcoming_item, null);
        }

        // Must come before loadUpcoming and the listener setup, since both write through the
        // fields this call sets.
        initView(viewGroup);

        // The countdown is loaded only when position indexes into upcomingList. For example, with
        // three upcoming films, page 3 keeps the layout's default bottom panel and the buy
        // button's default visibility.
        if (upcomingList == null || upcomingList.size() == 0 || position >= upcomingList.size()) {
        } else {
            loadUpcoming(viewGroup, position);
        }

        // Film id and name are captured as finals now, so the click opens cinema choice for this
        // page's film even after the fields move on to another page. A page past the playing list
        // has no film to buy.
        final String filmId = position < playingList.size() ? StringUtil.checkNull(playingList.get(position).getFilmID()) : "";
        final String filmName = position < playingList.size() ? StringUtil.checkNull(playingList.get(position).getChname()) : "";
        //立即购票
        btn_tickets_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MChooseCinemas mChooseCinemas = new MChooseCinemas();
                mChooseCinemas.setFilmId(filmId);
                mChooseCinemas.setFilmName(filmName);
                ToActivity.goToChooseCinemasActivity(mContext, false, mChooseCinemas);
            }
        });

        return viewGroup;
    }

    /**
     * 初始化控件
     * @param viewGroup
     */
    private void initView(View viewGroup) {
        // Every lookup targets the given item view. The fields keep only the latest page's views,
        // not one set per page.
        layout_playing = viewGroup.findViewById(R.id.layout_playing);
        layout_upcoming = viewGroup.findViewById(R.id.layout_upcoming);

        imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
        rl_gallery = (RelativeLayout) viewGroup.findViewById(R.id.rl_gallery);
        ll_gallery = (LinearLayout) viewGroup.findViewById(R.id.ll_gallery);
        tv_description = (TextView)viewGroup.findViewById(R.id.tv_description);
        tv_low_price = (TextView)viewGroup.findViewById(R.id.tv_low_price);
        tv_upcoming = (TextView)viewGroup.findViewById(R.id.tv_upcoming);
        iv_warn = (ImageView)viewGroup.findViewById(R.id.iv_warn);
        btn_tickets_buy = (Button)viewGroup.findViewById(R.id.btn_tickets_buy);

    }

    /**
     * 加载正在上映电影的描述信息
     * @param viewGroup
     * @param position
     */
    private void loadPlaying(View viewGroup, final int position) {
        changeBottom(true);// 设置正在上映提示框

        if (playingList.get(position).getLprice() != null) {
            tv_low_price.setText(playingList.get(position).getLprice());
        }
        tv_description.setText("今日有" + playingList.get(position).getCinemaCount() + "家影院上映" +
                playingList.get(position).getPlanCount() + "场");
    }

    /**
     * 加载即将上映电影距上映的天数
     * @param viewGroup
     * @param position
     */
    private void loadUpcoming(View viewGroup, final int position) {
        // The shown number is whatever getGapCount returns between the current system time and the
        // show time parsed from getFshowtime by String2Date.
        changeBottom(false);// 设置即将上映提示框

        Date start = DateTimeUtil.getSystemCurrentTime();
        Date en = DateTimeUtil.String2Date(upcomingList.get(position).getFshowtime());
        int gapCount = DateTimeUtil.getGapCount(start, en);
        tv_upcoming.setText(gapCount + "");
    }

    /**
     * 底部提示信息
     * @param flag
     */
    private void changeBottom(boolean flag) {
        // True shows the playing panel and the buy button; false shows the upcoming panel and
        // hides the button. After each call exactly one of the two panels is visible.
        if (flag) {
            layout_playing.setVisibility(View.VISIBLE);
            layout_upcoming.setVisibility(View.GONE);
        } else {
            layout_playing.setVisibility(View.GONE);
            layout_upcoming.setVisibility(View.VISIBLE);
        }
        btn_tickets_buy.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

}
