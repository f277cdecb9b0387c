/*
 * Shows the refund notice as one image whose width is the screen width and whose height is scaled
 * from that width.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.DeviceInfoUtil;

/**
 * 退款须知
 *
 */
public class RefundInfoActivity extends BaseActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.refund_info_activity);
        setTitleText(getResources().getString(R.string.refund_info_title));
        context = this;
        addView();
    }

    private void addView() {
        ImageView iv_img = (ImageView) findViewById(R.id.iv_img);
        int width = DeviceInfoUtil.getScreenWidth(context);
        // Integer arithmetic scales by 2299/640: a 1080-pixel-wide screen gives 1080*2299/640 =
        // 3879 after truncation.
        int height = width * 2299 / 640;
        ViewGroup.LayoutParams lp = iv_img.getLayoutParams();
        lp.width = width;
        lp.height = height;
        iv_img.setLayoutParams(lp);
        // The maximum sizes repeat the computed layout size, so the image is not drawn larger than
        // those bounds.
        iv_img.setMaxWidth(width);
        iv_img.setMaxHeight(height);
    }
}
