package cn.lanmevex.hipiaoclient.seatchoose.view;

/**
 * The boolean results and the happened flag are not read by the callers in this file.
 */
public abstract interface OnSeatClickListener {
	public abstract boolean onSeatSelected(int column, int row, boolean happened);

	public abstract boolean onSeatDeselected(int column, int row,
			boolean happened);

	public abstract void onSelectionChanged();

}
