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
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each page shows either a now-playing film or an upcoming film. Playing films come first, then
 * upcoming films.
 */
public class ImageAdapter extends BaseAdapter
{ 
	private static final String TAG  = ImageAdapter.class.getSimpleName();
	public static boolean isSetSelection = false ;
	public static boolean isSetSelectionItem = false ;
	
	private Context mContext;
	
	
	private LayoutInflater mInflater;
	private ImageView imageView = null ;
	
	private RelativeLayout rl_gallery;
	/**
	 * These static fields point to the most recently bound page layout and are shared across all
	 * instances.
	 */
	public static LinearLayout ll_gallery_temp ;
	public static LinearLayout ll_gallery;
	private TextView tv_description ;
	private TextView tv_upcoming ;
	private TextView tv_low_price;
	private ImageView iv_warn;
	private Button btn_tickets_buy;
	
	private View layout_playing ;
	private View layout_upcoming ;
	
    private int pageNum = 0 ;
    
	private List<Data> playingList = new ArrayList<Data>();
    private boolean isFirst = true ;
    
    private List<FutureFilmByPageData> upcomingList = new ArrayList<FutureFilmByPageData>();
    
	// 是否有影片提醒
	private boolean isWarn = false;
    
	
    /**
     * The playing list is kept by reference, while the upcoming list is copied into this adapter's
     * own list.
     */
    public ImageAdapter(Context context,int num,List<Data> _imgList,List<FutureFilmByPageData> _upcomingList)
    {
        mContext = context ;
        mInflater = LayoutInflater.from(context);
        pageNum = num ;
        playingList = _imgList;
        upcomingList.addAll(_upcomingList);
    }
    
    // 更新图片adapter
    public void updateImageAdapter(List<Data> _imgList)
    {
    	playingList = _imgList;
		
    }
    
    /**
	 *  How many items are in the data set represented by this Adapter.
	 * @return The count of items is the pageNum.
	 */
    public int getCount()
    {
        // The page count comes from the constructor, not from the list sizes, so the caller must
        // keep num consistent with the lists.
        return  pageNum;
    }

    /**
	 * Get the data item associated with the specified position in the data set.
	 * @param position Position of the item whose data we want within the adapter's
	 * data set.
	 * @return The current gallery layout.
	 */
    public Object getItem(int position)
    {
        // This returns the last bound layout for any position, not the item at that position.
        return ll_gallery; 
    }

    /**Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    public long getItemId(int position)
    {
        return position;
    }

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// 每次都重新加载布局，不复用 convertView
		convertView = mInflater.inflate(R.layout.gallery_item, null);
		initView(convertView);
		int playingListNum = 0 ;
		if (playingList != null) {
			playingListNum = playingList.size() ;
		}
		// 如果當前屏幕在正在上映影片列表中
		if (playingList != null && playingList.size() != 0  && position < playingList.size()) {
			loadPlaying(convertView, position);
			// 如果當前屏幕在即將上映影片列表中
		}else if (upcomingList != null && upcomingList.size() != 0){	
			loadUpcoming(convertView, position - playingListNum);
		}

        final String filmId = position < playingListNum ? StringUtil.checkNull(playingList.get(position).getFilmID()) : ""; 
        final String filmName = position < playingListNum ? StringUtil.checkNull(playingList.get(position).getChname()) : ""; 
        // 最底部按钮监听事件
        btn_tickets_buy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{		
					// Without a network connection, a toast is shown instead of opening cinema
					// selection.
					if(!NetConnectionService.isNetConnected(mContext))
					{
						ToastUtil.showMessage(mContext,mContext.getResources().getString(R.string.msg_no_network));
					}
					else
					{
						MChooseCinemas mChooseCinemas = new MChooseCinemas();
						mChooseCinemas.setFilmId(filmId);
						mChooseCinemas.setFilmName(filmName);
						ToActivity.goToChooseCinemasActivity(mContext,false,mChooseCinemas);
						
					}
			}
		});
		return convertView ; 
	}
	
	/**
	 *	 初始化布局
	 * @param view
	 */
	private void initView(View view) {
		layout_playing = view.findViewById(R.id.layout_playing) ;
		layout_upcoming = view.findViewById(R.id.layout_upcoming);
		imageView =(ImageView)view.findViewById(R.id.iv_img);
		rl_gallery = (RelativeLayout) view.findViewById(R.id.rl_gallery) ;
		ll_gallery = (LinearLayout) view.findViewById(R.id.ll_gallery);
		tv_description = (TextView) view.findViewById(R.id.tv_description) ;
		tv_low_price = (TextView) view.findViewById(R.id.tv_low_price);
		tv_upcoming = (TextView) view.findViewById(R.id.tv_upcoming);
		iv_warn = (ImageView) view.findViewById(R.id.iv_warn);
		btn_tickets_buy = (Button) view.findViewById(R.id.btn_tickets_buy);
	}

	/**
	 * 加载正在上映列表
	 * @param view
	 * @param position
	 */
	private void loadPlaying(View view,int position) {
		// Exactly one of the two bottom layouts is visible on each page.
		changeBottom(true);
		
		if(playingList.get(position).getLprice() != null)
		{
			tv_low_price.setText(playingList.get(position).getLprice());
		}
		tv_description.setText("近期有" + playingList.get(position).getCinemaCount() + "家影院上映" + playingList.get(position).getPlanCount() + "场");
			
	}
	
	/**
	 * 加载即将上映
	 * @param view
	 * @param position
	 */
	private void loadUpcoming(View view, int position) {
		changeBottom(false);
		Date startDate = DateTimeUtil.getSystemCurrentTime() ;
		Date endDate = DateTimeUtil.String2Date(upcomingList.get(position).getFshowtime()) ;
		// The label shows the day gap between now and the film's show date.
		int distanceDays = DateTimeUtil.getGapCount(startDate, endDate) ;
		tv_upcoming.setText("影片上映还有" + distanceDays + "天") ;
	}

	/**
	 * 改变广告栏信息
	 * 
	 * @param isPlaying
	 */
	private void changeBottom(boolean isPlaying) {
		// 如果 正在上映
		if (isPlaying) {
			layout_playing.setVisibility(ViewGroup.VISIBLE);
			layout_upcoming.setVisibility(ViewGroup.GONE);
			
		} else { // 否則 即將上映
			layout_playing.setVisibility(ViewGroup.GONE);
			layout_upcoming.setVisibility(ViewGroup.VISIBLE);
		}
		btn_tickets_buy.setVisibility(isPlaying ? ViewGroup.VISIBLE : ViewGroup.GONE);
		 
	}
	
	
}
