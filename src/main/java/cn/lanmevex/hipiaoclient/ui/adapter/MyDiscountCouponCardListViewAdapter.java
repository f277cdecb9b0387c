/*
 * Binds a list of coupon cards to rows showing the validity period and the film and cinema scope.
 * Row views are recycled with a view holder stored as their tag. updateAdapter only swaps the list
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

import base.hipiao.bean.couponcards.CouponCard;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;

import java.util.Date;
import java.util.List;

public class MyDiscountCouponCardListViewAdapter extends BaseAdapter {

    private static final String TAG = MyDiscountCouponCardListViewAdapter.class.getSimpleName();

    private Context context;
    private Handler handler;
    private List<CouponCard> couponCardList;

    public MyDiscountCouponCardListViewAdapter(Context context, Handler handler, List<CouponCard> couponCardList) {
        this.context = context;
        this.handler = handler;
        this.couponCardList = couponCardList;
    }

    public void updateAdapter(List<CouponCard> couponCardList) {
        this.couponCardList = couponCardList;
    }

    @Override
    public int getCount() {
        return null != couponCardList ? couponCardList.size() : 0;
    }

    @Override
    public CouponCard getItem(int position) {
        return null != couponCardList ? couponCardList.get(position) : null;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.my_discount_exchange_item2, null);
            holder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
            holder.tv_film_scope = (TextView) convertView.findViewById(R.id.tv_film_scope);
            holder.tv_cinema_scope = (TextView) convertView.findViewById(R.id.tv_cinema_scope);
            holder.iv_redpackage_icon = (ImageView) convertView.findViewById(R.id.iv_redpackage_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 有效期
        try {
            // Both dates are parsed with String2Date, reformatted by ConverToStringPoint and
            // joined with a dash. On any exception the trace is printed and the validity line
            // keeps whatever text the view already had. The scope lines below still bind.
            Date start = DateTimeUtil.String2Date(couponCardList.get(position).getUseStartTime());
            Date end = DateTimeUtil.String2Date(couponCardList.get(position).getUseEndTime());
            String s1 = DateTimeUtil.ConverToStringPoint(start);
            String s2 = DateTimeUtil.ConverToStringPoint(end);
            String valid = s1 + "-" + s2;
            holder.tv_valid.setText("有效期：" + StringUtil.checkNull(valid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String isuniversal = couponCardList.get(position).getIsuniversal();
        // getLimitedInfo gives a comma-separated pair with the cinema scope first and the film
        // scope second. A result of "A,B" shows A as the cinema scope and B as the film scope. The
        // result must hold at least one comma, or reading limits[1] throws.
        String limitedInfo = StringUtil.getLimitedInfo(isuniversal);
        String[] limits = limitedInfo.split("[,]");
        String filmScope = limits[1];
        String cinemaScope = limits[0];

        // 影片适用约束
        holder.tv_film_scope.setText("适用影片：" + filmScope);
        // 影院适用约束
        holder.tv_cinema_scope.setText("适用影院：" + cinemaScope);

        return convertView;
    }

    class ViewHolder {
        TextView tv_valid;                //有效期
        TextView tv_film_scope;         //影片适用约束
        TextView tv_cinema_scope;       //影院适用约束
        ImageView iv_redpackage_icon;

    }

}
