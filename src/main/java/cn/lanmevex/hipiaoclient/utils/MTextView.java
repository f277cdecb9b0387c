/*
 * TextView constructible from code and from XML layouts; setMText simply forwards to setText.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示提示文字的 TextView（布局中使用）
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text) {
        setText(text);
    }
}
