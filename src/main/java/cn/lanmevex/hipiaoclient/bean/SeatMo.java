/*
 * Seat record that adds grid, point and status ints plus name strings on top of BaseMo's
 * Serializable base.
 */
package cn.lanmevex.hipiaoclient.bean;

public class SeatMo extends BaseMo {
	public int row;
	public int column;
	public int xpoint;
	public int ypoint;
	public int status;
	public String rowName;
	public String seatid;
	public String seatName;
}
