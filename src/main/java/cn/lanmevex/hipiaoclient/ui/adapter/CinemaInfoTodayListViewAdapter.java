/*
 * Turns a list of showing plans into list rows, one per plan, showing start and end time, format,
 * hall and price. A row whose sale flag is "1" is greyed out and shows the stop-sale label and the
 * grey price block. A tap on a saleable price checks login and mobile binding, fills an
 * MChooseSeat with the row's plan and the adapter's cinema, film and date fields, and opens the
 * seat screen. udpate swaps in a new plan list and play date.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.filmPlan.PlanList;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MChooseSeat;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CinemaInfoTodayListViewAdapter extends BaseAdapter {
	@SuppressWarnings("unused")
	private static final String TAG = CinemaInfoTodayListViewAdapter.class.getSimpleName();
	/**
	 * Starts as an empty list, but the constructor and udpate replace it with the caller's list
	 * reference, which may be null.
	 */
	private List<PlanList> filmPlanList = new ArrayList<PlanList>();
	private Context context;
	private Handler handler;
	@SuppressWarnings("unused")
	private String filmName;
	@SuppressWarnings("unused")
	private String cinemaAddress;
	@SuppressWarnings("unused")
	private String cinemaName;
	@SuppressWarnings("unused")
	private CinemaInfoByID cinemaInfoByID;
	@SuppressWarnings("unused")
	private String promotion;
	@SuppressWarnings("unused")
	private String promotionType;
	@SuppressWarnings("unused")
	private String promotionValue;
	/**
	 * Day offset chosen by the caller; getString and getFilmInfo turn it into the day label and
	 * month-day text of the seat screen's film info, and udpate never changes it.
	 */
	private int selectedIndex;
	@SuppressWarnings("unused")
	private String playTimeLimit;
	private String playDate = "";

	/**
	 * Stores the caller's list by reference, so later changes the caller makes to that list show
	 * up on the next redraw.
	 */
	public CinemaInfoTodayListViewAdapter(Context context, Handler handler, List<PlanList> filmPlanList, String filmName, String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID, String promotion, String promotionType, String promotionValue, int selectedIndex, String playTimeLimit, String playDate) {
		this.context = context;
		this.handler = handler;
		this.filmPlanList = filmPlanList;
		this.filmName = filmName;
		this.cinemaAddress = cinemaAddress;
		this.cinemaName = cinemaName;
		this.cinemaInfoByID = cinemaInfoByID;
		this.promotion = promotion;
		this.promotionType = promotionType;
		this.promotionValue = promotionValue;
		this.selectedIndex = selectedIndex;
		this.playTimeLimit = playTimeLimit;
		this.playDate = playDate;
	}
	/**
	 * Only reassigns the fields, so the caller has to call notifyDataSetChanged afterwards for the
	 * list to redraw with the new plans.
	 */
	public void udpate(List<PlanList> filmPlanList, String playDate) {
		this.filmPlanList = filmPlanList;
		this.playDate = playDate;
	}
	/**
	 * A null list gives zero rows, so getView is never asked for a position in a null list.
	 */
	@Override
	public int getCount() {
		return filmPlanList == null ? 0 : filmPlanList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses convertView through its tagged ViewHolder when one is given. Every bind resets label
	 * text, colours, price visibility and both click listeners, so a recycled row keeps nothing
	 * from the plan it showed before.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cinemainfo_today_item, null);
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.tv_format = (TextView) convertView.findViewById(R.id.tv_format);
			holder.tv_hallname = (TextView) convertView.findViewById(R.id.tv_hallname);
			holder.tv_is_sell = (TextView) convertView.findViewById(R.id.tv_is_sell);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_price_gray = (TextView) convertView.findViewById(R.id.tv_price_gray);
			holder.tv_yuan = (TextView)convertView.findViewById(R.id.tv_yuan);
			holder.tv_vip_text = (TextView) convertView.findViewById(R.id.tv_vip_text);
			holder.rl_price = (RelativeLayout)convertView.findViewById(R.id.rl_price);
			holder.rl_price_gray = (RelativeLayout)convertView.findViewById(R.id.rl_price_gray);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Stays empty for saleable rows, so binding a recycled row that was greyed out clears the
		// old stop-sale label.
		String isSaled = "";
		final String sell;
		int colorA;
		int colorB;
		// Calls equals on getIsSale(), so every plan must have a non-null sale flag; any value
		// other than "1" counts as saleable.
		if(filmPlanList.get(position).getIsSale().equals("1")){//停止售票
			isSaled = context.getResources().getString(R.string.cinemainfo_stop_sell);
			sell = "0";
			colorA = context.getResources().getColor(R.color.cinemainfo_stop_gray);
			colorB = context.getResources().getColor(R.color.cinemainfo_stop_gray);
			holder.rl_price.setVisibility(View.GONE);
			holder.rl_price_gray.setVisibility(View.VISIBLE);
		}else{
			//可售票状态
			sell = "1";
			colorA = context.getResources().getColor(R.color.cinema_info_text_dark);
			colorB = context.getResources().getColor(R.color.cinema_info_text_light);
			holder.rl_price.setVisibility(View.VISIBLE);
			holder.rl_price_gray.setVisibility(View.GONE);
		}
		holder.tv_is_sell.setText(isSaled);
		
		//字体颜色
		holder.startTime.setTextColor(colorA);
		holder.endTime.setTextColor(colorB);
		holder.tv_format.setTextColor(colorA);
		holder.tv_hallname.setTextColor(colorA);
		holder.tv_is_sell.setTextColor(colorB);
		
		
		// These are final so the click listener below can capture this position's values; the
		// listener is replaced on each bind, so a tap always uses the plan shown now.
		final String playTime = StringUtil.checkNull(filmPlanList.get(position).getPlaytime());
		String endTime = StringUtil.checkNull(filmPlanList.get(position).getEndtime());
		final String typeName = StringUtil.checkNull(filmPlanList.get(position).getTypeName());
		String filmLanguage = StringUtil.checkNull(filmPlanList.get(position).getFilmLanguage());
		final String hallName = StringUtil.checkNull(filmPlanList.get(position).getHallName());
		String sPrice = StringUtil.checkNull(filmPlanList.get(position).getSprice());
		final String planId = StringUtil.checkNull(filmPlanList.get(position).getPlanId());
		final String cinemaId = StringUtil.checkNull(filmPlanList.get(position).getCinemaId());
		final String filmId = StringUtil.checkNull(filmPlanList.get(position).getFilmId());
		holder.startTime.setText(playTime);
		holder.endTime.setText(endTime + "结束");
		// Type and language are joined with no separator.
		holder.tv_format.setText(typeName + filmLanguage);
		holder.tv_hallname.setText(hallName);
		holder.tv_price.setText(sPrice);
		holder.tv_price_gray.setText(sPrice);
		
		holder.rl_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the sale state read for this row when the listener was set.
				if (sell.equals("0")) {//不可售票
					return ;
				}
				// Both the login flag and a non-null member are needed; otherwise the tap goes to
				// login, passing the row's cinema id.
				if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
					// A member counts as bound only when isBanded is exactly "1" and the mobile is
					// non-null and non-empty; failing any part sends the user to bind a mobile and
					// stops the purchase.
					if (Contant.LoginInfo.member.getIsBanded() == null || !Contant.LoginInfo.member.getIsBanded().equals("1") || Contant.LoginInfo.member.getMobile() == null || Contant.LoginInfo.member.getMobile().equals("")) {
						ToActivity.goToUserBindMobileActivity(context, false, "bindMobile");
						ToastUtil.showMessage(context, "请先绑定手机号再购票");
						return;
					}
					// The seat screen gets the adapter's film, cinema name and address, and the
					// play date in force when the tap happens, together with the plan, hall and
					// time of this row.
					String filmInfo = getFilmInfo(typeName, playTime);
					MChooseSeat mChooseSeat = new MChooseSeat();
					
					mChooseSeat.setCinemaAddress(cinemaAddress);
					mChooseSeat.setCinemaId(cinemaId);
					mChooseSeat.setCinemaName(cinemaName);
					mChooseSeat.setFilmId(filmId);
					mChooseSeat.setFilmInfo(filmInfo);
					mChooseSeat.setFilmName(filmName);
					mChooseSeat.setHallName(hallName);
					mChooseSeat.setPlanId(planId);
					mChooseSeat.setPlayTime(playTime);
					mChooseSeat.setPlayDate(playDate);
					
					ToActivity.goToChooseSeatActivity(context, false, mChooseSeat);
				}else{
					ToActivity.goToLoginActivity(context, false, cinemaId);
				}
			}
		});
		
		// An empty listener on the grey price block, so tapping a stopped showing does nothing.
		holder.rl_price_gray.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Converts both the showing time and the current time to milliseconds since midnight, ignoring
	 * the date, and adds 30 minutes to now. Example: showing 14:00 gives 50,400,000; now 13:35
	 * gives 48,900,000 plus 1,800,000, which is 50,700,000, at or above the showing, so it returns
	 * true. An empty or null time returns false.
	 */
	@SuppressWarnings("unused")
	private boolean isStopSell(String playTime) {
		if (playTime == null || playTime.equals("")) {
			return false;
		}
		//影片开场前30分钟不可购票
		Date date = DateTimeUtil.String2DateHM(playTime);
		Date now = DateTimeUtil.getSystemCurrentTime();
		long ttt = date.getHours()*60*60*1000 + date.getMinutes()*60*1000;
		long nnn = now.getHours()*60*60*1000 + now.getMinutes()*60*1000 + 30*60*1000;
		if (nnn >= ttt) {//当前系统时间+30分钟 >= 影片时间，则不可售票
			return true;
		}
		return false;
		
	}
	/**
	 * 
	 * @param typeName 影片类型
	 * @param playTime 影片放映时间
	 */
	private String getFilmInfo(String typeName, String playTime) {
		// Builds "type  label(month-day)time场"; for type "3D", selectedIndex 1 and time "19:30"
		// this is "3D  今天(" followed by the getXDayMD text, then ")19:30场". Only the day label
		// comes from getString, which already supplies the opening parenthesis.
		String dateMD = DateTimeUtil.getXDayMD(selectedIndex);
		StringBuilder sb = new StringBuilder();
		sb.append(typeName+"  ");
		sb.append(getString());
		sb.append(dateMD+")");
		sb.append(playTime+"场");
		return sb.toString();
	}
	
	private String getString() {
		String str = "";
		// 1 to 3 give fixed words for today, tomorrow and the day after; 4 to 10 each ask
		// DateTimeUtil.getXWeekStr for a weekday name. Any other index leaves the label empty, so
		// getFilmInfo then has the month-day and closing parenthesis with no label before them.
		switch (selectedIndex) {
		case 1:
			str = "今天(";
			break;
		case 2:
			str = "明天(";
			break;
		case 3:
			str = "后天(";
			break;
		case 4:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		case 5:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		case 6:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		case 7:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		case 8:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		case 9:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		case 10:
			str = DateTimeUtil.getXWeekStr(selectedIndex)+"(";
			break;
		default:
			break;
		}
		return str;
	}

	/**
	 * Row widget references found once per inflated row and kept as the view's tag, so rebinding
	 * skips the findViewById lookups.
	 */
	private class ViewHolder{
		TextView startTime;
		TextView endTime;
		TextView tv_format;
		TextView tv_hallname;
		TextView tv_is_sell;
		TextView tv_price;
		TextView tv_price_gray;
		TextView tv_yuan;
		TextView tv_vip_text;
		RelativeLayout rl_price;
		RelativeLayout rl_price_gray;
	}
	
}
