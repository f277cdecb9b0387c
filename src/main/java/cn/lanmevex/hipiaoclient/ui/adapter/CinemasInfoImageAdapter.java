package cn.lanmevex.hipiaoclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.hotFilmByCinemaId.Data;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.ImageLoaderInputSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院详情
 */
public class CinemasInfoImageAdapter extends BaseAdapter {
	private static final String TAG = CinemasInfoImageAdapter.class
			.getSimpleName();
	private Context mContext;

	private LayoutInflater mInflater;

	private int size;
	private ImageView imageView = null;
	private ImageView iv_img_black;
	private TextView tv_reduce;
	private RelativeLayout rl_reduce;
	private List<Data> hotFilmsList = new ArrayList<Data>();
	/**
	 * -1 matches no item, since adapter positions start at 0, so no overlay is drawn as selected.
	 */
	private int selectedPosition = -1;

	public CinemasInfoImageAdapter(Context context, List<Data> hotFilmsList,
			int selectedPosition) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.hotFilmsList = hotFilmsList;
		this.selectedPosition = selectedPosition;
	}

	public void updateAdapter(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * A null list yields zero items, so getView is never called with it.
	 */
	public int getCount() {
		return hotFilmsList != null ? hotFilmsList.size() : 0;
	}

	/**
	 * Returns the position itself, not the Data entry at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Always inflates a fresh item view; the view fields below refer to it
		View viewGroup = mInflater
				.inflate(R.layout.cinemasinfo_gallery_item, null);
		// These fields are overwritten on every getView call, so they only ever point at the most
		// recently built item.
		imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
		iv_img_black = (ImageView) viewGroup.findViewById(R.id.iv_img_black);
		rl_reduce = (RelativeLayout) viewGroup.findViewById(R.id.rl_reduce);
		tv_reduce = (TextView) viewGroup.findViewById(R.id.tv_reduce);
		String url = StringUtil.checkNull(hotFilmsList.get(position)
				.getPicture());
		HLog.d(TAG, "-->>url" + url);
		if (url != null && !url.equals("") && url.startsWith("http://")) {
			ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(
					url, imageView, true, 500);
			imageLoaderInputSize.displayImage();
		}
		// With selectedPosition 2, item 2 gets the selected drawable and every other item gets the
		// black background.
		if (selectedPosition == position) {
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_selected);
		} else {
			iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_black_bg);
		}
		return viewGroup;
	}
}
