/*
 * Binds the member's prizes to rows showing the prize name, gain time, an optional exchange code
 * and password, the prize source and an icon. Row views are recycled with a view holder stored as
 * their tag. getPrizeInfo must be non-null for every entry, because its name, partner type and
 * icon are read without a check. updateAdapter only swaps the list reference.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.hipiao.bean.prizesbymemberid.Prizes;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;

import java.util.Date;
import java.util.List;

public class MyDiscountPrizeListViewAdapter extends BaseAdapter {

    private static final String TAG = MyDiscountPrizeListViewAdapter.class.getSimpleName();

    private Context context;
    private List<Prizes> prizesList;

    public MyDiscountPrizeListViewAdapter(Context context, List<Prizes> prizesList) {
        this.context = context;
        this.prizesList = prizesList;
    }

    public void updateAdapter(List<Prizes> prizesList) {
        this.prizesList = prizesList;
    }

    @Override
    public int getCount() {
        return null != prizesList ? prizesList.size() : 0;
    }

    @Override
    public Prizes getItem(int position) {
        return null != prizesList ? prizesList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_prize_item, null);
            holder.tv_prize_name = (TextView) convertView.findViewById(R.id.tv_prize_name);
            holder.tv_exchange_code = (TextView) convertView.findViewById(R.id.tv_exchange_code);
            holder.tv_password = (TextView) convertView.findViewById(R.id.tv_password);
            holder.tv_prize_from = (TextView) convertView.findViewById(R.id.tv_prize_from);
            holder.tv_get_time = (TextView) convertView.findViewById(R.id.tv_get_time);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 奖品名称
        holder.tv_prize_name.setText(StringUtil.checkNull(prizesList.get(position).getPrizeInfo().getPrizeName()));

        // 获取时间
        String date = prizesList.get(position).getGainTime();
        // date is replaced only when both ConverToDate parsing and ConverToString_yMdHmLine
        // formatting succeed. Otherwise the raw gain-time string is shown.
        try {
            Date time = DateTimeUtil.ConverToDate(date);
            date = DateTimeUtil.ConverToString_yMdHmLine(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_get_time.setText("获取时间：" + StringUtil.checkNull(date));

        // 兑奖码
        String exchangeCode = prizesList.get(position).getPrizeCode();
        // Both branches set visibility, so a recycled row hides this line when the prize has no
        // code instead of showing the previous prize's code.
        if (exchangeCode != null && !exchangeCode.equals("")) {
            holder.tv_exchange_code.setVisibility(View.VISIBLE);
            holder.tv_exchange_code.setText("兑奖码：" + exchangeCode);
        } else {
            holder.tv_exchange_code.setVisibility(View.GONE);
        }

        // 密码
        String password = prizesList.get(position).getPrizePass();
        // The same rule as for the exchange code: the line is hidden when the password is null or
        // empty, and shown with the value otherwise.
        if (password != null && !password.equals("")) {
            holder.tv_password.setVisibility(View.VISIBLE);
            holder.tv_password.setText("密码：" + password);
        } else {
            holder.tv_password.setVisibility(View.GONE);
        }

        // 奖品来源
        holder.tv_prize_from.setText("奖品来源：" + StringUtil.checkNull(prizesList.get(position).getPrizeInfo().getPartnerType()));

        // 奖品图片
        String url = prizesList.get(position).getPrizeInfo().getIcon();
        // No image load starts when the icon path is null or empty.
        if (url != null && !url.equals("")) {
            if (!url.startsWith("http://")) {
                url = "http://img.cinema-assets.example:8080/resource/" + url;
            }
            // Loads the resolved URL into this row's own icon view from the holder.
            ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_icon, false, 500);
            imageLoaderInputSize.displayImage();
        }

        return convertView;
    }

    class ViewHolder {
        TextView tv_prize_name;         //奖品名称
        TextView tv_exchange_code;      //兑奖码
        TextView tv_password;           //密码
        TextView tv_prize_from;         //奖品来源
        TextView tv_get_time;           //获取时间
        ImageView iv_icon;              //奖品图片
    }

}
