/*
 * Shows a member card list where each row has two mutually exclusive panels: a collapsed title
 * panel and an expanded "open" card panel. A per-position flag list chooses which panel is
 * visible, and `getView` applies it on every bind. Tapping a title panel rebuilds the flags so
 * that only the tapped row is expanded, then redraws the list. Tapping an expanded panel opens the
 * cinema info screen for that card's cinema.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.memberCardById.Card;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoader;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡列表适配器
 *
 */
public class MyVIPCardsListViewAdapter extends BaseAdapter {
	private final String TAG = MyVIPCardsListViewAdapter.class.getSimpleName();
	private Context context;
	private List<Card> cardList;
	/**
	 * One entry per card: 0 shows the title panel and 1 shows the open panel; it is indexed by the
	 * same position as `cardList`.
	 */
	private List<Integer> openFlagList;
	private View layout_my_card_title_temp;
	private View layout_my_card_open_temp;
	
	public MyVIPCardsListViewAdapter(Context context, List<Card> cardList) {
		super();
		this.context = context;
		this.cardList = cardList;
		if (this.cardList != null) {
			// With a null card list the flags stay null, and `getView` then leaves panel
			// visibility as the inflated or recycled view already has it.
			initOpenFlagList(this.cardList.size());
		}
	}

	@Override
	public int getCount() {
		// A null list yields an empty list view rather than a crash.
		return cardList != null ? cardList.size(): 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Each row contains both panels, so every lookup below runs once per inflated view and
			// both panels are filled on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_vip_cards_item, null);
			//开卡状态
			holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			holder.tv_cinema_name_card = (TextView) convertView.findViewById(R.id.tv_cinema_name_card);
			holder.tv_card_num_card = (TextView) convertView.findViewById(R.id.tv_card_num_card);
			holder.layout_my_card_title = convertView.findViewById(R.id.layout_my_card_title);
			holder.layout_my_card_open = convertView.findViewById(R.id.layout_my_card_open);
			//未开卡状态
			holder.iv_card_title = (ImageView) convertView.findViewById(R.id.iv_card_title);
			holder.iv_logo_title = (ImageView) convertView.findViewById(R.id.iv_logo_title);
			holder.tv_cinema_name_title = (TextView) convertView.findViewById(R.id.tv_cinema_name_title);
			holder.tv_card_num_title = (TextView) convertView.findViewById(R.id.tv_card_num_title);
			
			// The holder is cached on the view so recycled rows skip the `findViewById` calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The same cinema name goes to the open panel, the card face and the title panel, so both
		// states stay in sync when the user toggles.
		String cinemaName = "";
		if (cardList.get(position).getCname() != null) {
			cinemaName = cardList.get(position).getCname();
		}
		holder.tv_cinema_name.setText(cinemaName);
		holder.tv_cinema_name_card.setText(cinemaName);
		holder.tv_cinema_name_title.setText(cinemaName);
		
		String cardNum = "";
		if (cardList.get(position).getCinemanCardNum() != null) {
			cardNum = cardList.get(position).getCinemanCardNum();
		}
		// The two list labels carry a "卡号：" prefix, while the card face shows only the bare
		// number.
		holder.tv_card_num.setText("卡号：" + cardNum);
		holder.tv_card_num_card.setText(cardNum);
		holder.tv_card_num_title.setText("卡号：" + cardNum);
		String urlFlag = cardList.get(position).getBackgroundImg();
		// The background key is put between a fixed path and ".png": a key "a1" gives a URL ending
		// in "/background/a1.png". A null key puts the text "null" into the path.
		String url = "http://img.cinema-cdn.example:8080/resource/images/background/" + urlFlag + ".png";
		ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_card, true, 300);
		imageLoaderInputSize.displayImage();
		// Both panels load the same background image, so a collapsed row already shows the right
		// card art.
		ImageLoaderInputSize imageLoaderInputSizeTitle = new ImageLoaderInputSize(url, holder.iv_card_title, true, 300);
		imageLoaderInputSizeTitle.displayImage();
		
		String urlLogo = cardList.get(position).getLogoImg();
		if (urlLogo == null || !urlLogo.startsWith("http://") && !urlLogo.startsWith("https://")) {
			urlLogo = "http://img.cinema-cdn.example:8080/resource/" + urlLogo;
		}
		HLog.d(TAG, "-->>position=" + position);
		HLog.d(TAG, "-->>cinemaName=" + cinemaName);
		HLog.d(TAG, "-->>urlLogo=" + urlLogo);
		ImageLoader imageLoader2 = new ImageLoader(urlLogo, holder.iv_logo, false);
		imageLoader2.displayImage();
		ImageLoader imageLoader2Title = new ImageLoader(urlLogo, holder.iv_logo_title, false);
		imageLoader2Title.displayImage();
		
		// Visibility is set on every bind because a recycled view may still show the panel state
		// of a different position.
		if (openFlagList != null && openFlagList.size() != 0) {
			if (openFlagList.get(position) == 0) {
				holder.layout_my_card_title.setVisibility(View.VISIBLE);
				holder.layout_my_card_open.setVisibility(View.GONE);
			} else {
				holder.layout_my_card_title.setVisibility(View.GONE);
				holder.layout_my_card_open.setVisibility(View.VISIBLE);
			}
		}
		// Final copies let the anonymous listener reach this row's panels, since `holder` itself
		// is not final.
		final View layout_my_card_title = holder.layout_my_card_title;
		final View layout_my_card_open = holder.layout_my_card_open;
		holder.layout_my_card_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The swap is shown at once, then the flags are reset to all zeros with this row
				// set to 1. `notifyDataSetChanged` then collapses any row that was open before, so
				// at most one row is expanded after a tap.
				layout_my_card_title.setVisibility(View.GONE);		
				layout_my_card_open.setVisibility(View.VISIBLE);
				initOpenFlagList(cardList.size());
				openFlagList.set(position, 1);
				notifyDataSetChanged();
			}
		});
		
		holder.layout_my_card_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cinema id comes from the card at this row's position when the click happens,
				// not when the row was bound.
				ToActivity.goToCinemaInfoActivity(context, false, cardList.get(position).getCinemaId(), "");
			}
		});
		return convertView;
	}
	
	/**
	 * Replaces the flag list with a new list of zeros, so its size should equal `cardList.size()`
	 * for the `get(position)` in `getView` to stay in range.
	 */
	private void initOpenFlagList(int size) {
		openFlagList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			openFlagList.add(0);
		}
	}

	class ViewHolder {
		public ImageView iv_card;// 开卡状态
		public ImageView iv_logo;
		public TextView tv_cinema_name;
		public TextView tv_card_num;
		public TextView tv_cinema_name_card;
		public TextView tv_card_num_card;
		public View layout_my_card_title;
		public View layout_my_card_open;
		
		public ImageView iv_card_title; // 未开卡状态
		public ImageView iv_logo_title;
		public TextView tv_cinema_name_title;
		public TextView tv_card_num_title;
	}
}
