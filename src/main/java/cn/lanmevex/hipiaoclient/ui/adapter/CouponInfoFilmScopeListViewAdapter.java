/*
 * Lists the films a ticket coupon applies to, showing each film name and a line of bracketed type
 * names with an optional description under it. isCountAll decides whether only the first two films
 * or the full list is shown, so calling update with true expands a collapsed list. getView turns
 * the type string into 【…】 segments using StringUtil helpers.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.hipiao.bean.couponcardbyid.CouponFilm;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.List;

/**
 * 电影票优惠券适用影片类型
 */
public class CouponInfoFilmScopeListViewAdapter extends BaseAdapter {
	private Context context;
	private List<CouponFilm> couponFilmList;
	/**
	 * When false, getCount caps the rows at two.
	 */
	private boolean isCountAll;

	public CouponInfoFilmScopeListViewAdapter(Context context,
			List<CouponFilm> couponFilmList, boolean isCountAll) {
		this.context = context;
		this.couponFilmList = couponFilmList;
		this.isCountAll = isCountAll;
	}

	public void update(List<CouponFilm> couponFilmList, boolean isCountAll) {
		this.couponFilmList = couponFilmList;
		this.isCountAll = isCountAll;
	}

	/**
	 * With five films this returns 2 when isCountAll is false and 5 when it is true; a null list
	 * returns 0 in both cases.
	 */
	public int getCount() {
		if (couponFilmList != null && !isCountAll) {
			return couponFilmList.size() > 2 ? 2 : couponFilmList.size();
		} else if (couponFilmList != null && isCountAll) {
			return couponFilmList.size();
		} else {
			return 0;
		}
	}

	public CouponFilm getItem(int position) {
		return couponFilmList != null ? couponFilmList.get(position) : null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coupon_info_film_scope_item, null);
			holder.tv_film = (TextView) convertView.findViewById(R.id.tv_film);
			holder.tv_film_type = (TextView) convertView
					.findViewById(R.id.tv_film_type);
			holder.tv_one_word = (TextView) convertView
					.findViewById(R.id.tv_one_word);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_film.setText(StringUtil.checkNull(couponFilmList.get(
				position).getFilmName()));

		String typeName = couponFilmList.get(position).getTypeName();
		String oneWord = couponFilmList.get(position).getOnlyDescribe();

		// The description is only ever shown appended to the type text, prefixed with a newline
		// and a space so it starts on its own line.
		if (oneWord == null || oneWord.equals("")) {
			oneWord = "";
			holder.tv_one_word.setVisibility(View.GONE);
		} else {
			oneWord = "\n " + couponFilmList.get(position).getOnlyDescribe();
		}

		// With no type name, tv_film_type is hidden, so the description is not shown either.
		if (typeName == null || typeName.equals("")) {
			holder.tv_film_type.setVisibility(View.GONE);
		} else {
			holder.tv_film_type.setVisibility(View.VISIBLE);
			// Each piece from splitCommaStr becomes one bracketed name; two pieces A and B give
			// 【name of A】【name of B】.
			String[] typeNameArray = StringUtil.splitCommaStr(typeName);
			typeName = arrayToString(typeNameArray);
			holder.tv_film_type.setText(typeName + oneWord);
		}

		return convertView;
	}

	private String arrayToString(String[] typeNameArray) {
		String typeName = "";
		// A null or empty array gives an empty string, so the type line shows only the
		// description.
		if (typeNameArray == null || typeNameArray.length == 0)
			return typeName;

		for (int i = 0; i < typeNameArray.length; i++) {
			typeName += "【" + StringUtil.getHipiaoTypeName(typeNameArray[i])
					+ "】";
		}
		return typeName;
	}

	class ViewHolder {
		TextView tv_film;
		TextView tv_film_type;
		TextView tv_one_word;
	}
}
