/*
 * Package-private holder type carrying a single ImageView reference and no behaviour.
 */
package cn.lanmevex.hipiaoclient.ui.adapter;

import android.widget.ImageView;

class ViewHolder {
	
	ImageView imageView;
	
}
