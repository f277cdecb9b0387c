/*
 * Shows money-transaction records as list rows with type name, reformatted time, a balance line
 * and an amount whose colour and sign depend on whether money came in or went out. getView reads
 * every value from the record at the row's position and reuses row views through a tag-stored
 * holder. The nested constant classes hold the code strings for money direction and record type.
 * update keeps the caller's list reference instead of copying it.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.querymoneyrecord.Records;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class TradingRecordsListViewAdapter extends BaseAdapter {
	
	private Context context;
	private List<Records> recordsList;

	public TradingRecordsListViewAdapter(Context context, List<Records> recordsList) {
		super();
		this.context = context;
		this.recordsList = recordsList;
	}
	
	
	/**
	 * 更新数据
	 * @param recordsList
	 */
	public void update(List<Records> recordsList) {
		// The reference is stored as given, so later changes to the caller's list appear on the
		// next redraw.
		this.recordsList = recordsList;
	}

	@Override
	public int getCount() {
		return recordsList != null ? recordsList.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.trading_records_list_item, null);
			holder.tv_bottom_line = (TextView) convertView.findViewById(R.id.tv_bottom_line);
			holder.tv_trading_type = (TextView) convertView.findViewById(R.id.tv_trading_type);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
			holder.tv_trading_money = (TextView) convertView.findViewById(R.id.tv_trading_money);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		//底部灰线
		if((position + 1)  == recordsList.size()){
			holder.tv_bottom_line.setVisibility(View.VISIBLE);
		}else{
			holder.tv_bottom_line.setVisibility(View.GONE);
		}
		//交易类型
		holder.tv_trading_type.setText(StringUtil.checkNull(recordsList.get(position).getRecordTypeName()));
		//交易时间
		holder.tv_date.setText(StringUtil.checkNull(recordsList.get(position).getRecordTime()));
		// The raw time is set first and then overwritten; if parsing fails, recordTimeStr keeps
		// its raw value, so the row still shows the unformatted time.
		String recordTimeStr = recordsList.get(position).getRecordTime();
		try {
			Date recordTimeDate = DateTimeUtil.ConverToDate(recordTimeStr);
			recordTimeStr = DateTimeUtil.ConverToString(recordTimeDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_date.setText(StringUtil.checkNull(recordTimeStr));
		
		//交易金额
		String moneyType = recordsList.get(position).getMoneyType();
		String recordType = recordsList.get(position).getRecordType();
		moneyType = StringUtil.checkNull(moneyType);
		recordType = StringUtil.checkNull(recordType);
		int color = 0;
		String money = recordsList.get(position).getMoney();
		String vcBalance = recordsList.get(position).getVcBalance();
		money = StringUtil.checkNull(money);
		vcBalance = StringUtil.checkNull(vcBalance);
		
		String balancefinalString = "";
		// The displayed balance is money plus vcBalance; for example "10" and "25.5" sum to 35.5
		// before MathUtil formats it. If either value fails to parse, the string stays empty and
		// only the label prefix is shown.
		try {
			balancefinalString = MathUtil.double2TwoDecimal(Double.valueOf(money) + Double.valueOf(vcBalance));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_balance.setText("余额：" + balancefinalString);
		// Expenses are shown in brick red as is; income is shown in green with a leading "+". Any
		// other money type leaves color at 0, which as an ARGB int is fully transparent.
		if(moneyType.equals(MoneyType.EXPEND)){
			color = context.getResources().getColor(R.color.choose_seats_brick_red);
		}else if(moneyType.equals(MoneyType.INCOME)){
			color = context.getResources().getColor(R.color.trading_record_green_light);
			money = "+" + money;
		}
		holder.tv_trading_money.setTextColor(color);
		holder.tv_trading_money.setText(money);
		
		return convertView;
	}

	/**
	 * Caches one row's text views so they are looked up only when the row is inflated.
	 */
	class ViewHolder{
		TextView tv_bottom_line,tv_trading_type,tv_date,tv_balance,tv_trading_money;
	}
	/**
	 * 收支类型
	 */
	public class MoneyType{
		/** 支出*/
		public static final String EXPEND = "1";
		/** 收入*/
		public static final String INCOME = "2";
	}
	
	/**
	 * 交易类型_收入
	 */
	public class RecordTypeIn{
		/** 充值*/
		public static final String RECHARGE = "1";
		/** 退票*/
		public static final String BUY_TICKET_REFUND = "2";
		/** 退卡款*/
		public static final String BUY_VOUCHER_REFUND = "3";
	}
	/**
	 * 交易类型—支出
	 */
	public class RecordTypeOut{
		/** 购票*/
		public static final String BUY_TICKET = "1";
		/** 购卡*/
		public static final String BUY_VOUCHER = "2";
		/** 提现*/
		public static final String GET_CASH = "3";
	}
}
