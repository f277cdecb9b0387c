/*
 * Binds unused red packets to rows showing the amount, validity period and applicable cinemas. Row
 * views are recycled with a view holder stored as their tag. The validity dates and the universal
 * flag are read from the nested redpackage object of each entry. updateAdapter only swaps the list
 * reference and requests no redraw.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.unuseredpackages.Reds;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class MyDiscountRedPackagesListViewAdapter extends BaseAdapter {

    private static final String TAG = MyDiscountRedPackagesListViewAdapter.class.getSimpleName();
    private List<Integer> redsSelectedList;

    private Context context;
    private Handler handler;
    private List<Reds> redsList;

    public MyDiscountRedPackagesListViewAdapter(Context context, Handler handler, List<Reds> redsList) {
        this.context = context;
        this.handler = handler;
        this.redsList = redsList;
    }

    public void updateAdapter(List<Reds> redsList) {
        this.redsList = redsList;
    }

    @Override
    public int getCount() {
        return null != redsList ? redsList.size() : 0;
    }

    @Override
    public Reds getItem(int position) {
        return null != redsList ? redsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_red_packages_item2, null);
            holder.tv_redpackage_price = (TextView) convertView.findViewById(R.id.tv_redpackage_price);
            holder.tv_redpackage_valid = (TextView) convertView.findViewById(R.id.tv_redpackage_valid);
            holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.iv_redpackage_icon = (ImageView) convertView.findViewById(R.id.iv_redpackage_icon);
            holder.tv_redpackage_description = (TextView) convertView.findViewById(R.id.tv_redpackage_description);
            holder.tv_session_time_title = (TextView) convertView.findViewById(R.id.tv_session_time_title);
            holder.tv_session_time = (TextView) convertView.findViewById(R.id.tv_session_time);
            holder.tv_mate_cinema = (TextView) convertView.findViewById(R.id.tv_mate_cinema);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /* 余额 */
        String price = StringUtil.checkNull(redsList.get(position).getRedMoney());
        // The money string is cut at its first dot and only the whole part is shown after a yuan
        // sign. For example, 12.50 becomes ￥12 and 30 becomes ￥30.
        String[] strings = price.split("[.]");
        price = "￥" + strings[0];
        holder.tv_redpackage_price.setText(price);

        /* 有效期 */
        String valid = "";
        // If parsing or formatting throws, the trace is printed and the validity line keeps its
        // previous text, while the cinema line below still binds.
        try {
            Date start = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseStartTime());
            Date end = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseEndTime());
            String s1 = DateTimeUtil.ConverToStringPoint(start);
            String s2 = DateTimeUtil.ConverToStringPoint(end);
            valid = s1 + "-" + s2;
            holder.tv_redpackage_valid.setText("有效期：" + StringUtil.checkNull(valid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* 适用影院 */
        String isuniversal = redsList.get(position).getRedpackage().getIsUniversal();
        // getRedpackage and its flag must be non-null here, because this read sits outside the try
        // block and goes straight into getRedsLimitInfo.
        String limitedInfo = getRedsLimitInfo(isuniversal);
        holder.tv_mate_cinema.setText("适用影院：" + limitedInfo);

        return convertView;
    }


    /**
     * 红包适用影院范围
     *
     * @param isuniversal       "1"表示全部影院
     * @return
     */
    private String getRedsLimitInfo(String isuniversal) {
        String s1 = "";
        // isuniversal must be non-null, since equals is called on it. Only "1" maps to 全部; every
        // other value gives 多家.
        if (isuniversal.equals("1")) {
            s1 = "全部";
        } else {
            s1 = "多家";
        }
        return s1;
    }

    class ViewHolder {
        TextView tv_redpackage_price;                //红包价格
        TextView tv_redpackage_valid;                //有效期
        ImageView iv_selected;                //是否已选择
        ImageView iv_redpackage_icon;            //红包图标
        TextView tv_redpackage_description;            //描述
        TextView tv_session_time_title;            //场次时间标题
        TextView tv_session_time;    //场次时间
        TextView tv_mate_cinema;            //配套影院
    }

}
