/*
 * Builds a tappable cinema seat map from a list of SiteBean records, lets a logged-in user pick up
 * to eight seats without gaps, and runs the login and registration dialogs when the user is not
 * logged in. createSeatPic makes one TextView per seat, puts each row in its own RelativeLayout
 * inside a vertical LinearLayout, and adds row-number labels to a separate strip. Touch listeners
 * on sellable seats update shared state: map (row number to the selected SiteBeans), the label and
 * id StringBuffers, ticketsNum, and the caller's holder TextViews. Login state is read from the
 * "userinfo" SharedPreferences. Worker threads post server replies to handler, which writes the
 * account fields back. getSeatids and getSelectedSeats expose the two buffers once at least one
 * seat is selected.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.service.GetRegisterRequestService;
import cn.lanmevex.hipiaoclient.service.GetUserLoginResultService;

import unnamed.DataHelper;
import unnamed.SiteBean;

public class CreatSeat {

	/**
	 * Static, so every instance shares it and each constructor call replaces it; toasts and
	 * dialogs of all instances use the Context passed last.
	 */
	static Context context;
	/** 
	    * minX 代表得到的SiteBean坐标X的最小值 
	    * minY 代表SiteBean坐标Y的最小值（未使用）
		*/ 
	private int minX = 0 , minY = 0;
	/**
	 * Reassigned for every new row, so only the latest row label stays referenced here.
	 */
	private TextView handle2TextView;

	/**
	 * Used by the login check to spot user ids that are exactly ten digits.
	 */
	private final String regex = "^\\d+$";// 判断其是否为数字的正则表达式的字符串

	/**
	 * Holds each selected seat id followed by a comma, e.g. "101,102,", in selection order;
	 * deselection finds and cuts an id by these delimiters.
	 */
	final StringBuffer seatIdBuf = new StringBuffer();
	/**
	 * Holds each selected label such as "3排5号" followed by a space, in the same order as
	 * seatIdBuf.
	 */
	final StringBuffer seatBuf_cn = new StringBuffer();

	private LinearLayout struts;
	/**
	 * Stays between 0 and 8: it is raised on each accepted selection, lowered on each deselection,
	 * and never lowered below zero.
	 */
	int ticketsNum;// 控制最多可以购买8张票

	Dialog log_dialog, reg_dialog;
	LayoutInflater inflater;// 动态装载登陆布局
	SharedPreferences preferences;
	/**
	 * Maps a row number string to the ArrayList of SiteBeans selected in that row; cannotUncheck
	 * and isDivision read it.
	 */
	HashMap map;
	ArrayList selectedSite;
	/**
	 * Rebuilt on every tap for the tapped row; the gap checks index it as if entry k holds seat
	 * number k+1.
	 */
	ArrayList siteBeanLineList; // 将list中每排的座位分别看做一个ArrayList；
	/**
	 * seatBuf_cn split on spaces, one entry per selected seat, copied into the holders.
	 */
	String[] seatList_cn;

	ProgressDialog dialog;
	// 手机号由13、15(第三位不为4)或18(第三位为0或5-9)开头，后面跟8个数字，共11位
	Pattern phonePattern = Pattern
			.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
	Matcher phoneMatcher;

	/**
	 * TextViews supplied by the caller; holder i shows the i-th selected seat, so at least eight
	 * entries are needed to cover the maximum selection.
	 */
	List seatHolderList;
	DataHelper userBean;
	/**
	 * Re-read from preferences on every tap, so a login finished in the dialog takes effect on the
	 * next touch.
	 */
	boolean islogin1;

	/**
	 * Registration form fields, assigned when the registration dialog is built; the submit
	 * listener and handler read them.
	 */
	EditText uided, pwded, repwded, phoneed;
	// 以下为简单密码字符串
	private static final String[] pwdarray = { "000000",
			"111111",
			"222222",
			"333333 ,444444",
			"555555",
			"666666",
			"777777 ",
			"888888",
			"999999",
			"012345",
			"123456",
			"234567",
			"345678",
			"456789",
			"567890",
			"098765",
			"987654 ,876543 ,765432",
			"654321",
			"543210",
	};

	/** @Title: isSimplePWD
	 *  @Description: 判断密码是不是简单密码（六位）
	 *  @param pwd
	 *  @return boolean */
	final boolean isSimplePWD(String pwd) {
		// Compares pwd with each entry by exact equality and stops at the first match; "123456"
		// returns true, while "1234567" returns false.
		boolean flag = false;
		for (int i = 0; i < pwdarray.length; i++) {
			if (pwd.equals(pwdarray[i])) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * context must be an Activity, because createSeatPic casts it to get the window's display
	 * metrics.
	 */
	public CreatSeat(Context context) {
		CreatSeat.context = context;
		preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		map = new HashMap();
		islogin1 = preferences.getBoolean("islogin", false);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Makes two passes over list: the first finds minX, the second builds the views. A new row
	 * starts whenever a seat's row number differs from the previous seat's, so the seats of a row
	 * must be consecutive in list.
	 */
	public void createSeatPic(final List list, final HorizontalScrollView frameout,
			LinearLayout strutsc, List seatHolderList) {
		int p = 0;// 当前处理的排号
		int compY = 0;// 当前排第一个座位的Y坐标
		int marg = 0;// 将要存到RelativeLayout.LayoutParams中的上边距

		final LinkedList selectLine = new LinkedList();
		this.seatHolderList = seatHolderList;

		/** 
		    * struts 座位图的容器，每一排座位为其中的一个RelativeLayout
		    * strutsc 显示排号的控制条
		*/

		struts = new LinearLayout(context);
		struts.setOrientation(LinearLayout.VERTICAL);// 设置线性布局的方式为垂直布局
		struts.setPadding(60, 0, 0, 0);

		RelativeLayout seg, strits = null;
		RelativeLayout.LayoutParams ppx, ppy;

		/** 
		    *  dm 手机屏幕属性
		    * width 基准屏幕宽度
		    * widthDP 根据屏幕宽度换算得到的座位宽度
		*/
		DisplayMetrics dm = new DisplayMetrics();
		int width = 320, widthDP;

		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Scales a 42-pixel seat cell from a 320-pixel baseline width, e.g. 720 px wide gives
		// 720/320*42 = 94.5, truncated to 94.
		widthDP = (int) ((dm.widthPixels / (float) width) * 42);

		// 遍历list集合的每一个sieBean的坐标x，取其中的最小值作为起始坐标
		for (int i = 0; i < list.size(); i++) {
			SiteBean siteBean = (SiteBean) list.get(i);
			// minX is seeded from the first entry whatever its row; after that only entries with a
			// nonzero row number can lower it.
			if (i == 0) {
				minX = Integer.valueOf(siteBean.getX());
			}
			if (Integer.valueOf(siteBean.getLineNo()) != 0) // 排号为0的不是座位，忽略
			{
				if (Integer.valueOf(siteBean.getX()) < minX) {
					minX = Integer.valueOf(siteBean.getX());
				}
			}
		}

		// for循环中，序号为i的每一个sieBean计算其在座位图中的位置
		for (int i = 0; i < list.size(); i++) {
			final SiteBean siteBean1 = (SiteBean) list.get(i);
			final String seatno = siteBean1.getSeatNo();// SieBean座位位置
			final String lineno = siteBean1.getLineNo();// SieBean座位所在排数
			String status = siteBean1.getStatus();// SieBean座位是否可售
			final String sSeatId = siteBean1.getSeatId();// 座位Id
			// Integer.valueOf throws NumberFormatException if a coordinate is not a plain integer.
			int x = Integer.valueOf(siteBean1.getX());
			int y = Integer.valueOf(siteBean1.getY());

			final TextView seatLine = new TextView(context);
			seatLine.setTextColor(Color.WHITE);
			seatLine.setTextSize((float) 18);
			seatLine.setCursorVisible(false);
			seatLine.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			// Only status "0" is sellable; every other status is drawn and handled as sold.
			if (status.equals("0")) // 可售座位判断
			{
				seatLine.setBackgroundResource(R.drawable.c_seat);

				// 可售座设置监听器
				seatLine.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						long startTime = 0, endTime = 0;
						Boolean flag = false;
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							startTime = (new Date()).getTime();
						}
						if (!flag) {
							// Selection runs only on ACTION_UP; returning true for every event
							// consumes the gesture, so ACTION_UP reaches this listener.
							if (event.getAction() == MotionEvent.ACTION_UP) {
								endTime = (new Date()).getTime();
								selectedSite = new ArrayList();
								siteBeanLineList = getSiteBeanLineList(list, lineno);
								// 读取用户登陆状态
								islogin1 = preferences.getBoolean("islogin",
										false);
								// When not logged in the tap only opens the login dialog and
								// selects nothing.
								if (!islogin1) {
									showDialog();
								} else {
									// 得到所点座位的信息
									String seatInfo = lineno + "排" + seatno
											+ "号";

									// Wrapping both sides in the delimiter matches whole labels
									// only: for buffer "1排2号 1排12号 ", " 1排2号 " is found at 0, and
									// the leading space offsets the prefix, so the index points at
									// the label itself.
									int indexSeat = (" " + seatBuf_cn.toString())
											.indexOf(" " + seatInfo + " ");
									// Same trick for ids: ",5," in ",3,5," is found at 2, the
									// position of "5" in "3,5,".
									int indexId = ("," + seatIdBuf.toString()).indexOf(
											"," + sSeatId + ",");
									// 判断已选座位中是否含有该座位
									if (indexSeat != -1) {
										// 取消该座位是否会造成间隔
										Boolean b = cannotUncheck(siteBean1,
												siteBeanLineList);
										// This is non-null here because the seat is already
										// selected in this row.
										selectedSite = (ArrayList) map
												.get(lineno);
										for (int a = 0; a < selectedSite.size(); a++) {
											SiteBean selected = (SiteBean) selectedSite
													.get(a);
											if (lineno.equals("" + selected.getLineNo())
													&& seatno.equals(""
															+ selected.getSeatNo())) {
												// 要取消的当前座位状态
												if (b) {
													Toast.makeText(
															context,
															"温馨提示，请勿间隔选座",
															Toast.LENGTH_SHORT)
															.show();
													return true;
												} else {
													selectedSite.remove(selectedSite
															.get(a));
													map.put(lineno,
															selectedSite);
												}
											}
										}
										// 修改点击取消后其座位信息背景颜色
										seatLine.setBackgroundResource(R.drawable.c_seat);

										// Cuts the label plus its trailing space, so the remaining
										// labels keep the "label " layout.
										seatBuf_cn.replace(indexSeat,
												(indexSeat + seatInfo.length()
														+ 1), "");
										seatIdBuf.replace(indexId,
												(indexId + sSeatId.length() + 1),
												"");

										// String.split drops trailing empty strings, so the length
										// equals the remaining seat count, except that an empty
										// buffer yields one empty entry, which blanks the first
										// holder.
										seatList_cn = seatBuf_cn.toString()
												.split(" ");
										if (ticketsNum > 0) {
											ticketsNum--;
										}

										// 在订单页面显示已选座位
										for (int i = 0; i < seatList_cn.length; i++) {
											TextView holder = null;
											holder = (TextView) CreatSeat.this.seatHolderList
													.get(i);
											holder.setText(seatList_cn[i]);
											// 其他票座位处显示为空
											for (int j = seatList_cn.length; j < CreatSeat.this.seatHolderList
													.size(); j++) {
												TextView holders = (TextView) CreatSeat.this.seatHolderList
														.get(j);
												holders.setText("");
											}
										}
									} else if (ticketsNum < 8) {

										// 判断是否跳座
										if (isDivision(siteBean1,siteBeanLineList)) {
											Toast.makeText(CreatSeat.context,
													"温馨提示，请勿间隔选座",
													Toast.LENGTH_SHORT).show();
										} else {
											// For the first pick in a row, the fresh list made on
											// this tap becomes that row's entry in map.
											if (map.get(lineno) == null) {
												selectedSite.add(siteBean1);
												map.put(lineno, selectedSite);
											} else {
												selectedSite = (ArrayList) map
														.get(lineno);
												selectedSite.add(siteBean1);
												map.put(lineno, selectedSite);
											}
											// 已选座位背景
											seatLine.setBackgroundResource(R.drawable.s_seat);
											// 修改选择后该座位的显示信息
											seatBuf_cn.append(seatInfo)
													.append(" ");
											// 选定座位的所有Id存放在缓冲区
											seatIdBuf.append(sSeatId).append(
													",");

											// 在订单页面显示已选座位
											seatList_cn = seatBuf_cn
													.toString().split(" ");

											for (int i = 0; i < seatList_cn.length; i++) {
												TextView holder = (TextView) CreatSeat.this.seatHolderList
														.get(i);

												holder.setText(seatList_cn[i]);
												// 其他票座位处显示为空
												for (int j = seatList_cn.length; j < CreatSeat.this.seatHolderList
														.size(); j++) {
													TextView holders = (TextView) CreatSeat.this.seatHolderList
															.get(j);
													holders.setText("");
												}
											}

											ticketsNum++;
										}
									} else {
										Toast.makeText(context, "每份订单最多可购买8张影票",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
						return true;
					}
				});

			} else // 已售座位判断
			{
				// Sold seats only show a toast; they get a click listener, not the touch logic.
				seatLine.setBackgroundResource(R.drawable.n_seat);
				seatLine.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(context, "该座位已售出，请选择其他座位",
								Toast.LENGTH_SHORT).show();

					}

				});
			}
			seatLine.setText(seatno);
			seatLine.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			/*
			 * 计算座位在座位图中的位置：
			 * 每一排的第一个座位新建一行并在控制条上显示排号，
			 * 同一排的其他座位按与minX的距离定位。
			 */
			ppx = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			ppy = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			// p starts at 0 and stores the current row number, so a change of row number opens a
			// new row layout and a new label.
			if (Integer.valueOf(lineno) != (p)) {

				seg = new RelativeLayout(context);

				handle2TextView = new TextView(context);
				handle2TextView.setTextColor(Color.WHITE);
				handle2TextView.setBackgroundResource(R.drawable.line_no);
				handle2TextView.setTextSize((float) 18);
				handle2TextView.setCursorVisible(false);
				handle2TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				handle2TextView.setText(lineno);
				handle2TextView.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
				// 当前的排数赋给标记p
				p = Integer.valueOf(lineno);
				selectLine.add(lineno + "_" + y);

				strits = new RelativeLayout(context);
				struts.addView(strits);
				// 根据与上一排的Y坐标差计算行间距
				if (compY == 0) {
					marg = 0;
				} else {
					// Rows are 26 Y units apart, so a difference of 26 gives margin 0 and 52 gives
					// (2-1)*42 = 42, leaving one empty row's height.
					marg = ((y - compY) / 26 - 1) * 42;
				}

				// Horizontal offset counts 26 X units per seat cell, e.g. x=130 and minX=26 give
				// 104/26 = 4 cells, or 4*94 = 376 px.
				ppx.setMargins(((x) - (minX)) / 26 * widthDP, marg,
						0, 0);// 画到画板上的位置

				// The row label gets the same top margin so it stays level with its row.
				ppy.setMargins(0, marg, 0, 0);// 画到画板上的位置

				strits.addView(seatLine, ppx);
				seg.addView(handle2TextView, ppy);
				//行数左移到控制条上
				strutsc.addView(seg);

				// compY is only updated at the start of a row, so spacing is measured between the
				// first seats of consecutive rows.
				compY = y;

			} else {
				// Reuses the row's marg so all seats in a row share the top margin of its first
				// seat.
				ppx.setMargins(Math.abs(x - minX) / 26 * widthDP, marg, 0, 0);

				strits.addView(seatLine, ppx);
			}
		}
		
		// A HorizontalScrollView takes only one child, so this method can run only once per
		// frameout.
		frameout.addView(struts);
	}

	// 处理注册(what为0)与登录(what为2)的结果
	Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			// Registration reply: null means no response; "2" and "0" both report the name as
			// taken; "1" stores the account and marks the user logged in.
			case 0:
				userBean = (DataHelper) message.obj;
				if (userBean == null) {
					Toast.makeText(context, "网络连接失败...!",
							Toast.LENGTH_LONG).show();
					preferences.edit().putBoolean("islogin", false).commit();
				} else {
					String result = userBean.getResult();
					if ("2".equals(result)) {
						uided.setError("该用户名已注册");
						preferences.edit().putBoolean("islogin", false)
								.commit();
					} else if ("0".equals(result)) {
						Toast.makeText(context, "该用户名已注册", Toast.LENGTH_LONG)
								.show();
						preferences.edit().putBoolean("islogin", false)
								.commit();
					} else if ("1".equals(result)) {
						// Keys must match what readers of "userinfo" expect, including the
						// spelling "blance".
						SharedPreferences.Editor editor = preferences.edit();

						editor.putString("blance", userBean.getBalance());
						editor.putString("hipiaocard", userBean.getHipiaoCard());
						editor.putString("memberid", userBean.getMemberId());
						editor.putString("nickname", userBean.getNickname());
						editor.putString("score", userBean.getScore());
						editor.putString("phone", userBean.getPhone());
						editor.putString("sessionkey", userBean.getSessionKey());
						editor.putBoolean("islogin", true);

						editor.commit();

						Toast.makeText(context, "注册成功，您可以购票了!",
								Toast.LENGTH_LONG).show();
						reg_dialog.dismiss();
					}
				}

				break;

			// Login reply: the progress dialog is closed first; "0" means wrong credentials, "999"
			// an unknown user, and success stores the account like registration.
			case 2:
				dialog.dismiss();
				userBean = (DataHelper) message.obj;
				String result = userBean.getResult();
				if (userBean == null) {
					Toast.makeText(context, "登录失败, 没有取得用户数据...",
							Toast.LENGTH_LONG).show();
				} else {
					// 取得数据显示到screen
					if ("0".equals(result)) {
						Toast.makeText(context, "输入的用户名或密码错误",
								Toast.LENGTH_LONG).show();
						preferences.edit().putBoolean("islogin", false)
								.commit();
					} else if ("999".equals(result)) {
						Toast.makeText(context, "用户不存在", Toast.LENGTH_LONG)
								.show();
						preferences.edit().putBoolean("islogin", false)
								.commit();
					} else if ("1".endsWith(result)) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("blance", userBean.getBalance());
						editor.putString("hipiaocard", userBean.getHipiaoCard());
						editor.putString("memberid", userBean.getMemberId());
						editor.putString("nickname", userBean.getNickname());
						editor.putString("score", userBean.getScore());
						editor.putString("phone", userBean.getPhone());
						editor.putString("sessionkey", userBean.getSessionKey());
						editor.putBoolean("islogin", true);
						editor.commit();

						Toast.makeText(context, "登录成功", Toast.LENGTH_LONG)
								.show();
						log_dialog.dismiss();
					}
				}
			default:
				break;

			}
		}
	};

	/** 
	    * @Title: showDialog
	    * @Description: 点击座位时需要判断是否登入账户；若未登入则显示登入界面
	    * @param
	    * @return void
	    * @throws 
	    */
	final void showDialog() {

		// Builds a new login dialog on every call and overwrites log_dialog, so the handler
		// dismisses the one shown last.
		log_dialog = new Dialog(context);
		final View layout = inflater.inflate(R.layout.cf_log, null);

		final Button regbtn = (Button) layout.findViewById(R.id.regbtn);
		final Button loginbtn = (Button) layout.findViewById(R.id.loginbtn);

		log_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		log_dialog.setContentView(layout);

		LayoutParams lp = log_dialog.getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.width = LayoutParams.FILL_PARENT; // 宽度

		log_dialog.show();

		// Replaces the login dialog with a registration dialog and wires its fields into the
		// shared form fields.
		regbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				log_dialog.dismiss();

				reg_dialog = new Dialog(context);
				reg_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				final View v_layout = inflater.inflate(
						R.layout.main_registered, null);

				reg_dialog.setContentView(v_layout);

				LayoutParams lps = reg_dialog.getWindow().getAttributes();

				lps.x = -1; // 新位置X坐标
				lps.y = -1000; // 新位置Y坐标
				lps.width = LayoutParams.FILL_PARENT; // 宽度

				reg_dialog.show();

				final Button submitbtn = (Button) v_layout
						.findViewById(R.id.submit_btn);
				final Button cancelbtn = (Button) v_layout
						.findViewById(R.id.cancel_btn);
				uided = (EditText) v_layout.findViewById(R.id.tv_userid);
				pwded = (EditText) v_layout.findViewById(R.id.tv_pwd);
				repwded = (EditText) v_layout.findViewById(R.id.tv_repwd);
				phoneed = (EditText) v_layout.findViewById(R.id.tv_phone);

				submitbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final String username = uided.getText().toString()
								.trim();
						final String password = pwded.getText().toString()
								.trim();
						String repassword = repwded.getText().toString().trim();
						final String phone = phoneed.getText().toString()
								.trim();
						// Checks run in order and only the first failure sets an error, e.g. a
						// 5-character password fails the length check before the confirmation is
						// looked at.
						if ("".equals(username) || username.length() == 0) {
							uided.setError("请输入用户名!");
						} else if (username.length() < 4) {
							uided.setError("用户名长度必须是4-20位之间");
						} else if (!Methods.userNameIsValid(username)) {
							uided.setError("用户名仅限小写字母或小写字母加数字组合");
						} else if ("".equals(password) && password.length() == 0) {
							pwded.setError("请输入密码");
						} else if (password.length() != 6) {
							pwded.setError("密码长度必须是6位数字");
						} else if ("".equals(repassword)
								&& repassword.length() == 0) {
							repwded.setError("请输入确认密码");
						} else if (!repassword.equals(password)) {
							repwded.setError("两次输入的密码不一致");
							repwded.setText("");

						} else if (phone.length() == 0) {
							phoneed.setError("请输入手机号!");

						} else if (phone.length() != 11) {
							phoneed.setError("手机号长度输入错误");
						} else {
							// Checked after the length test; "13912345678" matches, while
							// "15412345678" fails because 15 may not be followed by 4.
							phoneMatcher = phonePattern.matcher(phone);

							if (!phoneMatcher.matches()) {
								phoneed.setError("请输入正确的手机号");
							} else {

								// The progress dialog cannot be cancelled; the network call runs
								// off the UI thread and the result returns through handler.
								dialog = ProgressDialog.show(context, "",
										"正在注册，请稍后...", true, false);
								new Thread(new Runnable() {
									public void run() {
										try {
											userBean = GetRegisterRequestService
													.getRegisterRequest(TabHostActivity.instance,
															username, password,
															phone);
											// Credentials are saved only when the server returns
											// "1"; if the call throws, no message is posted and
											// only the progress dialog closes.
											if ("1".equals(userBean.getResult())) {
												preferences
														.edit()
														.putString("username",
																username)
														.commit();
												preferences
														.edit()
														.putString("password",
																password)
														.commit();
											}
											// what 0 selects the registration branch of handler.
											Message message = handler
													.obtainMessage(0, userBean);
											handler.sendMessage(message);
										} catch (Exception e) {
											e.printStackTrace();
										} finally {
											dialog.dismiss();
										}
									}
								}).start();
							}
						}

					}
				});

				cancelbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Going back rebuilds a fresh login dialog through showDialog.
						reg_dialog.cancel();
						showDialog();
					}
				});

			}
		});

		loginbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This local pwded shadows the registration field of the same name.
				final EditText ued = (EditText) layout.findViewById(R.id.vplus); // 用户Id
				final EditText pwded = (EditText) layout.findViewById(R.id.pwd); // 密码

				final String uid = ued.getText().toString();
				final String pwd = pwded.getText().toString();

				// A ten-digit numeric id gets an extra check: a listed simple password shows a
				// warning dialog and stops the login; any other password falls through to the
				// general checks.
				if (uid.length() == 10 && uid.matches(regex)) {
					if ("".equals(pwd) || pwd.length() == 0) {
						pwded.setError("密码不能为空");
						return;
					} else if (pwd.length() < 4) {
						pwded.setError("密码长度必须是4-20位之间");
						return;
					} else {
						// 判断是不是简单密码;如果是简单密码则提示
						if (isSimplePWD(pwd)) {
							final Dialog idwarn = new Dialog(AccountGroup.instance);
							LayoutInflater inflaterWarn = (LayoutInflater) AccountGroup.instance
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View layoutWarn = inflaterWarn.inflate(
									R.layout.buyticket_idwarn, null);
							Button id_warnsurebtn = (Button) layoutWarn
									.findViewById(R.id.id_warnsurebtn);
							id_warnsurebtn.setBackgroundResource(R.drawable.dialog_ensurebtn);
							TextView pwdwarntv = (TextView) layoutWarn
									.findViewById(R.id.idwarntv);
							pwdwarntv.setText("您的会员卡密码强度不够,请您携带会员卡至开卡影院重置密码!");

							idwarn.requestWindowFeature(Window.FEATURE_NO_TITLE);
							idwarn.setContentView(layoutWarn);
							LayoutParams lps = idwarn.getWindow().getAttributes();
							lps.x = 0; // 新位置X坐标
							lps.y = -1000; // 新位置Y坐标
							lps.width = LayoutParams.FILL_PARENT; // 宽度

							idwarn.show();

							id_warnsurebtn.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									idwarn.dismiss();

								}

							});
							return;
						}
					}
				}

				// General rule for every id: user id and password must each be 4 to 20 characters.
				if ("".equals(uid) || uid.length() == 0) {
					ued.setError("用户名不能为空!");
				} else if (uid.length() < 4 || uid.length() > 20) {
					ued.setError("用户名长度必须是4-20位之间!");
				} else if ("".equals(pwd) || pwd.length() == 0) {
					pwded.setError("密码不能为空");
				} else if (pwd.length() < 4 || pwd.length() > 20) {
					pwded.setError("密码长度必须是4-20位之间!");
				} else {
					dialog = ProgressDialog.show(context, "", "正在登录，请稍后...",
							true, false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Runs on a worker thread; credentials are saved only on result
								// "1", and an exception closes the progress dialog without posting
								// a message.
								userBean = GetUserLoginResultService
										.getUserLoginResult(TabHostActivity.instance, uid, pwd);
								if ("1".equals(userBean.getResult())) {
									preferences.edit()
											.putString("username", uid)
											.commit();
									preferences.edit()
											.putString("password", pwd)
											.commit();
								}

								// what 2 selects the login branch of handler.
								Message message = handler.obtainMessage(2,
										userBean);
								handler.sendMessage(message);
							} catch (Exception e) {
								dialog.dismiss();
								e.printStackTrace();
							}
						}
					}).start();
				}
			}

		});

	}

	/** 
	    * @Title: getSiteBeanLineList
	    * @Description: 从所有座位中取出指定排的座位
	    * @param list
	    * @param line
	    * @return ArrayList
	    */
	private ArrayList getSiteBeanLineList(List list, String line) {
		// Keeps list order and compares row numbers as strings; an unknown row gives an empty
		// list.
		ArrayList list1 = new ArrayList();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			SiteBean s = (SiteBean) iterator.next();
			if (line.equals(s.getLineNo())) {
				list1.add(s);
			}
		}
		return list1;
	}

	/** 
	    * @Title: cannotUncheck
	    * @Description: 判断除开要点掉的这个座位，该排座位的间隔状况
	    * @param seatbean
	    * @param beanList
	    * @return Boolean
	    */
	private Boolean cannotUncheck(SiteBean seatbean, ArrayList beanList) {
		// For seat s, beanList.get(s) is the seat to its right and get(s-2) the one to its left. A
		// sold neighbour is skipped to the first sellable seat, and that seat being selected
		// counts as a selected side. A directly adjacent selected seat also counts. Returns true
		// only when both sides count: with 3, 4, 5 selected, unchecking 4 is refused, while
		// unchecking 5 is allowed.
		int l = Integer.parseInt(seatbean.getLineNo());
		int s = Integer.parseInt(seatbean.getSeatNo());
		Boolean b1 = false;
		Boolean b2 = false;
		Boolean b = false;
		// Non-null because this is only called for a seat that is already selected in its row.
		ArrayList arrayList = (ArrayList) map.get(seatbean.getLineNo());
		if (s < beanList.size()) {
			if (((SiteBean) beanList.get(s)).getStatus().equals("1")) {
				// 当前座位的后面一个位置有已售座位，向后找到第一个可售座位
				int i;
				for (i = s + 1 - 1; !((SiteBean) beanList.get(i)).getStatus()
						.equals("0"); i++) {
					// Only sold seats until the row's end means nothing on that side can be cut
					// off, so deselection is allowed.
					if (i == (beanList.size() - 1)) {
						return false;
					}
				}
				// 判断该可售座位是否已被选中
				b1 = arrayList.contains(beanList.get(i));
			}
		}
		if (s > 1) {
			if (((SiteBean) beanList.get(s - 2)).getStatus().equals("1")) {
				int i;
				for (i = s - 1 - 1; !((SiteBean) beanList.get(i)).getStatus()
						.equals("0"); i--) {
					if (i == 0) {
						// Only sold seats down to the row's start also allow deselection.
						return false;
					}
				}
				b2 = arrayList.contains(beanList.get(i));
			}
		}
		for (int i = 0; i < arrayList.size(); i++) {
			SiteBean time = (SiteBean) arrayList.get(i);
			int result = s - Integer.parseInt(time.getSeatNo());
			if (result == 1) {
				b2 = true;
			}
			if (Integer.parseInt(time.getSeatNo()) - s == 1) {
				b1 = true;
			}
		}
		if (b1 && b2) {
			b = true;
		}
		// 两侧都有已选座位时，取消当前座位会造成间隔
		return b;
	}

	/** 
	    * @Title: isDivision
	    * @Description: 判断当前排已选座位是否存在跳座
	    * @return Boolean 指定排中是否有间隔座位
	    */
	private Boolean isDivision(SiteBean seatbean, ArrayList beanList) {
		// Returns false, meaning the pick is allowed, when the row has no selection yet; otherwise
		// the seat must touch the selection directly or across sold seats. With seat 5 selected, 6
		// is allowed, and 7 returns true and is refused.
		int l = Integer.parseInt(seatbean.getLineNo());
		int s = Integer.parseInt(seatbean.getSeatNo());
		Boolean b = true;

		ArrayList arrayList = (ArrayList) map.get(seatbean.getLineNo());
		if (arrayList == null) {
			return false;
		}
		if (arrayList.size() <= 0) {
			return false;
		}
		if (s < beanList.size()) {

			if (((SiteBean) beanList.get(s)).getStatus().equals("1")) {
				// 当前座位的后面一个位置有已售座位，向后找到第一个可售座位
				int i;
				for (i = s + 1 - 1; !((SiteBean) beanList.get(i)).getStatus()
						.equals("0"); i++) {
					if (i == (beanList.size() - 1)) {
						// Stops at the last entry, which is then tested for selection even if it
						// is sold.
						break;
					}
				}
				// 判断该可售座位是否已被选中
				if (arrayList.contains(beanList.get(i))) {
					return false;
				} else {
					b = true;
				}
			}
		}
		if (s > 1) {

			if (((SiteBean) beanList.get(s - 2)).getStatus().equals("1")) {

				int i;
				for (i = s - 1 - 1; !((SiteBean) beanList.get(i)).getStatus()
						.equals("0"); i--) {
					if (i == 0) {
						break;
					}
				}

				if (arrayList.contains(beanList.get(i))) {
					return false;
				} else {
					b = true;
				}
			}
		}

		// Any selected seat exactly one number away makes the pick adjacent, so it is allowed.
		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			SiteBean time = (SiteBean) iterator.next();
			int result = Math.abs(Integer.parseInt(time.getSeatNo()) - s);
			if (result == 1) {
				return false;
			} else {
				b = true;
			}
		}

		return b;
	}

	/**
	 * Returns null when no seat is selected; otherwise returns the live buffer itself, e.g.
	 * "101,102," with its trailing comma.
	 */
	public StringBuffer getSeatids() {
		if (seatBuf_cn == null || "".equals(seatBuf_cn.toString().trim())) {
			return null;
		}
		return seatIdBuf;
	}

	/**
	 * Same null rule; the returned labels keep their trailing space, e.g. "3排5号 3排6号 ".
	 */
	public StringBuffer getSelectedSeats() {
		if (seatBuf_cn == null || "".equals(seatBuf_cn.toString().trim())) {
			return null;
		}
		return seatBuf_cn;
	}

}
