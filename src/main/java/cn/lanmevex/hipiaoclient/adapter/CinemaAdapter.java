/*
 * Binds a list of Cinema beans to rows of cinema_listview_item, showing each cinema's name and, in
 * mode 0, a shortened distance string. The list and the mode arrive together through setValues,
 * and getCount reports zero until a list is set. Tapping a row's located layout stores that cinema
 * in the static Constant fields and opens NearByTheaterAct, so the next screen takes its cinema
 * from those fields rather than from the intent.
 */
package cn.lanmevex.hipiaoclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.NearByTheaterAct;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.util.Constant;

import java.util.List;

public class CinemaAdapter extends BaseAdapter{
    private Context mContext;
    private List<Cinema> list = null;
    /**
     * Display mode from setValues: 0 fills the distance text, and any other value hides
     * gps_ok_layout and shows gps_no_layout on every row.
     */
    private int type = 0;
    
    public CinemaAdapter(Context mContext){
        this.mContext = mContext;
    }
    
    /**
     * Only stores the references and does not call notifyDataSetChanged, so the caller must
     * refresh the list afterwards.
     */
    public void setValues(List<Cinema> list, int type){
        this.list = list;
        this.type = type;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        // Child views are looked up once and kept in a ViewHolder tag, so recycled rows skip the
        // findViewById calls.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.cinema_listview_item, null);
            holder.gpsOkLayout = (LinearLayout) convertView.findViewById(R.id.gps_ok_layout);
            holder.gpsNoLayout = (LinearLayout) convertView.findViewById(R.id.gps_no_layout);
            holder.far_away_text = (TextView) convertView.findViewById(R.id.far_away_text);
            holder.cinema_name = (TextView) convertView.findViewById(R.id.cinema_name);
            holder.cinema_condition = (TextView)convertView.findViewById(R.id.cinema_buy_condition);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final Cinema cinema = list.get(position);
        holder.cinema_name.setText(cinema.getName());
        
        if(type == 0){
            holder.cinema_condition.setVisibility(View.GONE);
            //距离
            String range = cinema.getRange();
            if(range != null){
                // A range that is not a number makes parseFloat throw NumberFormatException, which
                // is not caught here.
                float f_range = Float.parseFloat(range);
                // From 100 to 999 the value is truncated to whole units, e.g. "456.78" shows
                // "456"; anything above 999 shows "..." instead.
                if(f_range >= 100 && f_range <= 999){
                    holder.far_away_text.setText((int)f_range + "");
                }else if(f_range > 999){
                    holder.far_away_text.setText("...");
                }else{
                    // Below 100 the text is cut to one decimal, e.g. "12.345" becomes "12.3"; a
                    // string with no "." is shown whole, and one with nothing after the "."
                    // throws StringIndexOutOfBoundsException.
                    int dot = range.indexOf(".");
                    holder.far_away_text.setText(dot < 0 ? range : range.substring(0, dot + 2));
                }
            }
        }else{
            holder.cinema_condition.setVisibility(View.GONE);
            holder.gpsOkLayout.setVisibility(View.GONE);
            holder.gpsNoLayout.setVisibility(View.VISIBLE);
        }

        // Whatever the mode or the iscncard value, the condition text ends up hidden.
        holder.cinema_condition.setVisibility(View.GONE);
        holder.gpsOkLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both static fields are overwritten on each tap; allList becomes an immutable
				// one-item list holding only this cinema.
				Constant.cinema = cinema;
				Constant.allList = java.util.Collections.singletonList(cinema);
                Intent intent = new Intent(mContext, NearByTheaterAct.class);
                intent.putExtra("comfrom", "cinemalist");
                mContext.startActivity(intent);
				
			}
		});
        switch (cinema.getIscncard()) {
        case 0:
            holder.cinema_condition.setVisibility(View.GONE);
            break;

        default:
            break;
        }
        return convertView;
    }
    
    @Override
    public int getCount(){
        // Zero before setValues, so the list view never asks getView or getItem for a row of a
        // null list.
        return list == null? 0: list.size();
    }

    @Override
    public Object getItem(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }
    
    static final class ViewHolder{
        LinearLayout gpsOkLayout, gpsNoLayout;
        TextView far_away_text, cinema_name, cinema_condition;
    }

}
