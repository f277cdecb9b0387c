/*
 * Lists cinemas by name and address and, once a user position is known, the distance to each one.
 * The owner gives a first list to the constructor and later calls update with the current
 * coordinates and a fresh list. Rows are bound through a view holder kept as the tag of each
 * recycled row view. The distance text comes from BaiduLocation.getDistance, fed with the cinema's
 * coordinates and the user's.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.model.CinemaLists;
import cn.prirarel.baidu.location.BaiduLocation;

import java.util.ArrayList;
import java.util.List;

public class MoreCinemasListViewAdapter extends BaseAdapter {

    private Context context;
    private List<CinemaLists> cinemaList;

    /**
     * User position as strings. Both are null until update is called, so no distance is shown for
     * rows bound before then.
     */
    private String mLatitude;
    private String mLongitude;

    public MoreCinemasListViewAdapter(Context context, List<CinemaLists> cinemaList) {
        this.context = context;
        this.cinemaList = cinemaList;
    }

    /**
     * Puts the entries into a new ArrayList, so later changes to the caller's list do not reach
     * this adapter. The cinemaList argument must be non-null for addAll. No redraw is requested
     * here.
     */
    public void update(String latitude, String longitude, List<CinemaLists> cinemaList) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.cinemaList = null;
        this.cinemaList = new ArrayList<CinemaLists>();
        this.cinemaList.addAll(cinemaList);
    }

    @Override
    public int getCount() {
        return null != cinemaList ? cinemaList.size() : 0;
    }

    @Override
    public CinemaLists getItem(int position) {
        return null != cinemaList ? cinemaList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.redpackage_cinemas_item, null);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
            holder.tv_cinema_address = (TextView) convertView.findViewById(R.id.tv_cinema_address);
            holder.tv_cinema_distance = (TextView) convertView.findViewById(R.id.tv_cinema_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty defaults make sure a recycled row never keeps the previous cinema's name or
        // address when this entry's value is null or empty.
        String name = "";
        String address = "";
        if (null != cinemaList.get(position).getAddress() && !cinemaList.get(position).getAddress().equals("")) {
            address = cinemaList.get(position).getAddress();
        }
        if (null != cinemaList.get(position).getCinemaName() && !cinemaList.get(position).getCinemaName().equals("")) {
            name = cinemaList.get(position).getCinemaName();
        }

        /*
         * 计算影院与当前位置的距离
         */
        String latitude = cinemaList.get(position).getLatitude();
        String longitude = cinemaList.get(position).getLongitude();
        String la = cinemaList.get(position).getLatitude();
        String lg = cinemaList.get(position).getLongitude();

        holder.tv_cinema_name.setText(name);
        holder.tv_cinema_address.setText(address);

        String distance = "";
        // Distance is computed only when all four coordinate strings are non-null and non-empty.
        // Each must then parse as a double, or parseDouble throws NumberFormatException.
        if (null != latitude && null != longitude && null != mLatitude && null != mLongitude
                && !latitude.equals("") && !longitude.equals("") && !mLatitude.equals("") && !mLongitude.equals("")) {
            distance = BaiduLocation.getDistance(Double.parseDouble(cinemaList.get(position).getLatitude()), Double.parseDouble(cinemaList.get(position).getLongitude()),
                    Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
        }
        // The distance cell is set on both branches, empty when there is no value, so a recycled
        // row does not keep an old distance.
        if (null != distance && !distance.equals("")) {
            holder.tv_cinema_distance.setText(distance);
        } else {
            holder.tv_cinema_distance.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_cinema_name;
        TextView tv_cinema_address;
        TextView tv_cinema_distance;
    }

}
