/*
 * Lists a cinema's screenings as movice_select_date_item rows showing type and language, a price
 * and a trimmed play time. Tapping a row builds an MChooseSeat from the screening's plan id and
 * the cinema held by FramworkApplication, then hands it to ToActivity.goToChooseSeatActivity.
 * setValues only swaps the list, so the caller refreshes the view.
 */
package cn.lanmevex.hipiaoclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.bean.Schedule;
import cn.lanmevex.hipiaoclient.model.MChooseSeat;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 电影院每一场的列表适配器
 */
public class SelectDateAdapter extends BaseAdapter {

    private List<Schedule> list = null;
    private Context mContext;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Pattern "0" prints a whole number with the default half-even rounding, e.g. 32.5 gives "32"
     * and 33.5 gives "34".
     */
    private DecimalFormat df = new DecimalFormat("0");//格式化小数
    
    public SelectDateAdapter(Context mContext){
        this.mContext = mContext;
    }

    public void setValues(List<Schedule> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.movice_select_date_item, null);
            viewHolder.movice_time = (TextView) convertView.findViewById(R.id.movice_time);
            viewHolder.movice_type  = (TextView) convertView.findViewById(R.id.movice_type);
            viewHolder.movice_price = (TextView) convertView.findViewById(R.id.movice_price);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Schedule bean = list.get(position);
        if (bean != null) {
            // Any failure, such as a non-numeric price, a null field or a play time too short to
            // cut, is printed and skips the remaining setText calls, so the fields after the
            // failing step keep a recycled row's text.
            try {
                viewHolder.movice_type.setText(bean.getStype()+"/"+ bean.getLanguage());
                double price = Double.parseDouble(bean.getSprice());
                // The shown price is sprice plus poundage, e.g. "30" and "2.5" give 32.5,
                // displayed as "32".
                double poundage =Double.parseDouble(bean.getPoundage());
                if ("未登录".equals(bean.getMembertype())) {
                    viewHolder.movice_price.setText("会员价:" + df.format((price + poundage)) + "元");
                } else {
                    viewHolder.movice_price.setText("会员价:" + df.format((price + poundage)) + "元");
                }
                Log.e("time -- --- - -  - - ",bean.getPlaytime());
                // Drops the first ten characters and the last five; for a 21-character value it
                // keeps characters 10 through 15.
                viewHolder.movice_time.setText(bean.getPlaytime().substring(10,bean.getPlaytime().length()-5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        // A new listener replaces the one on a recycled row, so each click uses the bean at the
        // row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MChooseSeat mChooseSeat = new MChooseSeat();
                mChooseSeat.setPlanId(bean.getPlanid());
                // 选座页按影院和场次取座位：影院即影院页选中的那家
                mChooseSeat.setCinemaId(((FramworkApplication) mContext.getApplicationContext()).getCinema().getCinemanumber());
                ToActivity.goToChooseSeatActivity(mContext, false, mChooseSeat);
            }
        });
        return convertView;
    }
    
    @Override
    public int getCount() {
        return list == null? 0: list.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    static final class ViewHolder {
        TextView movice_time, movice_type, movice_price;
    }

}
