/*
 * Lists the member's orders in three tabs chosen by state: 0 fetches current orders in one
 * getMyOrder request, while 1 and 2 fetch getMyOrder1 and getMyOrder2 ten rows per page. Each
 * request is a hand-built SOAP envelope signed with an MD5 of its parameters, sent through
 * getDataFromServer. Its reply is SAX-parsed by OrderXmlHelper in a per-tab callback, which fills
 * list, list1 or list2 and points the shared OrderAdapter at that list. Data setup waits for the
 * first onResume, and scrolling to the bottom of a paged tab loads the next page.
 */
package cn.lanmevex.hipiaoclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.Order;
import cn.lanmevex.hipiaoclient.prase.OrderXmlHelper;
import cn.lanmevex.hipiaoclient.view.CustomDigitalClock;

import com.evtevik.member.MD5;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class OtherOrderActivity extends BaseOtherActivity {

	private Button mBtnOrdering;
	private Button mBtnOrderOver;
	private Button mBtnOrderCancel;
	private Button mBtnBack;

	/**
	 * These hold the rows for states 0, 1 and 2, and all stay null until initData runs on the
	 * first onResume.
	 */
	private List<Order> list;
	private List<Order> list1;
	private List<Order> list2;
	private ListView listview;
	private OrderAdapter adapter;
	/**
	 * state picks the tab. page is the last page requested for tabs 1 and 2, and totalPage1 and
	 * totalPage2 hold the count from that tab's latest reply; both start at 1, so only page 1 can
	 * load before a reply arrives.
	 */
	private int state = 0;
	private int page = 1;
	private int totalPage1 = 1;
	private int totalPage2 = 1;
	FramworkApplication mApp;

	// keeps the parser from loading external entities referenced by a response
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// An empty source makes every external entity resolve to no content instead of being
			// fetched.
			return new InputSource(new StringReader(""));
		}
	};

	@SuppressLint({ "NewApi" })
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.order_ing:
			// Tab 0 has no page or list to reset, because callBack replaces list with each reply.
			state = 0;
			mBtnOrdering.setBackgroundResource(R.drawable.order_left_bg);
			mBtnOrderOver.setBackgroundDrawable(null);
			mBtnOrderCancel.setBackgroundDrawable(null);
			mBtnOrdering.setTextColor(getResources().getColor(R.color.white));
			mBtnOrderOver.setTextColor(getResources().getColor(R.color.generl));
			mBtnOrderCancel.setTextColor(getResources().getColor(R.color.generl));
			getOrder();
			break;
		case R.id.order_over:
			state = 1;
			// Going back to page 1 and clearing list1 first stops a reload from appending a second
			// copy of the earlier pages.
			page = 1;
			list1.clear();
			mBtnOrdering.setBackgroundDrawable(null);
			mBtnOrderCancel.setBackgroundDrawable(null);
			mBtnOrderOver
					.setBackgroundResource(R.drawable.order_center_bg);
			mBtnOrdering.setTextColor(getResources().getColor(R.color.generl));
			mBtnOrderOver.setTextColor(getResources().getColor(R.color.white));
			mBtnOrderCancel.setTextColor(getResources().getColor(R.color.generl));
			getOverOrder(page);
			break;
		case R.id.order_fail:
			state = 2;
			// This is the same reset as tab 1, applied to list2.
			page = 1;
			list2.clear();
			mBtnOrdering.setBackgroundDrawable(null);
			mBtnOrderOver.setBackgroundDrawable(null);
			mBtnOrderCancel
					.setBackgroundResource(R.drawable.order_right_bg);
			mBtnOrdering.setTextColor(getResources().getColor(R.color.generl));
			mBtnOrderOver.setTextColor(getResources().getColor(R.color.generl));
			mBtnOrderCancel.setTextColor(getResources().getColor(R.color.white));
			getCloseOrder(page);
			break;
		}
	}

	@Override
	protected void loadViewLayout() {
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.order);
		initView();
		initOnClick();
	}

	private void initView() {
		mBtnOrdering = (Button) this.findViewById(R.id.order_ing);
		mBtnOrderOver = (Button) this.findViewById(R.id.order_over);
		mBtnOrderCancel = (Button) this.findViewById(R.id.order_fail);
		listview = (ListView) findViewById(R.id.listView1);
		mBtnBack = (Button) this.findViewById(R.id.back_btn);
	}

	private void initData() {
		list = new ArrayList<Order>();
		list1 = new ArrayList<Order>();
		list2 = new ArrayList<Order>();

		adapter = new OrderAdapter(this);
		listview.setAdapter(adapter);

		// lastItem is one past the last visible row, so it equals the row count when the bottom is
		// visible. For example, rows 5 to 9 of 10 give 5 + 5 = 10.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem;
			int mtotalItemCount;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
				mtotalItemCount = totalItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads only when the bottom is reached and scrolling stops or
				// flings, and never for tab 0, which is not paged.
				if (lastItem == mtotalItemCount
						&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)) {
					if (state != 0) {
						nextPage();
					}
				}
			}
		});
		// The first load is always tab 0, which matches the initial value of state.
		getOrder();
	}

	/**
	 * page is raised before the check, so at the last page it keeps growing on each bottom scroll
	 * without sending requests. With totalPage1 = 3 and page 3, page becomes 4 and nothing is
	 * fetched, and only a tab click resets it.
	 */
	public void nextPage() {
		this.page++;
		if (state == 1) {
			if (page <= totalPage1) {
				getOverOrder(page);
			}
		} else if (state == 2) {
			if (page <= totalPage2) {
				getCloseOrder(page);
			}
		}
	}

	/**
	 * Requests one page of tab 2 and does nothing when no user is logged in. The sign input is
	 * "123", the member id, the page, the size "10" and the salt joined in that order, so member
	 * id 42 on page 2 hashes "12342210" followed by the salt. The size in the sign must match the
	 * size element.
	 */
	private void getCloseOrder(int page) {
		if (mApp.getUserInfo() != null) {
			StringBuilder orderBuilder = new StringBuilder();
			orderBuilder
					.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			orderBuilder
					.append("<SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader>");
			orderBuilder.append("</SOAP-ENV:Header>");
			orderBuilder.append("<SOAP-ENV:Body>");
			orderBuilder
					.append("<ns2:getMyOrder2 xmlns:ns2=\"http://service.server.com\">");
			orderBuilder.append("<memberid>").append(mApp.getUserInfo().getMemberid()).append("</memberid>");
			orderBuilder.append("<page>").append(page).append("</page>");
			orderBuilder.append("<size>10</size>");
			// request signature: MD5 over the parameters followed by the shared salt
			orderBuilder.append("<sign>")
					.append(MD5.getMD5("123" + mApp.getUserInfo().getMemberid() + page + "10" + "SIGN_SALT_PLACEHOLDER"))
					.append("</sign>");
			orderBuilder.append("</ns2:getMyOrder2>");
			orderBuilder.append("</SOAP-ENV:Body>");
			orderBuilder.append("</SOAP-ENV:Envelope>");
			String overXml = orderBuilder.toString();
			getDataFromServer(overXml, true, callBack2);
		}
	}

	/**
	 * Builds the same envelope and signature as getCloseOrder, but calls getMyOrder1 and sends the
	 * reply to callBack1 for tab 1.
	 */
	private void getOverOrder(int page) {
		if (mApp.getUserInfo() != null) {
			StringBuilder orderBuilder = new StringBuilder();
			orderBuilder
					.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			orderBuilder
					.append("<SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader>");
			orderBuilder.append("</SOAP-ENV:Header>");
			orderBuilder.append("<SOAP-ENV:Body>");
			orderBuilder
					.append("<ns2:getMyOrder1 xmlns:ns2=\"http://service.server.com\">");
			orderBuilder.append("<memberid>").append(mApp.getUserInfo().getMemberid()).append("</memberid>");
			orderBuilder.append("<page>").append(page).append("</page>");
			orderBuilder.append("<size>10</size>");
			orderBuilder.append("<sign>")
					.append(MD5.getMD5("123" + mApp.getUserInfo().getMemberid() + page + "10" + "SIGN_SALT_PLACEHOLDER"))
					.append("</sign>");
			orderBuilder.append("</ns2:getMyOrder1>");
			orderBuilder.append("</SOAP-ENV:Body>");
			orderBuilder.append("</SOAP-ENV:Envelope>");
			String overXml = orderBuilder.toString();
			getDataFromServer(overXml, true, callBack1);
		}
	}

	/**
	 * The unpaged request for tab 0 sends no page or size, so its signature covers only "123", the
	 * member id and the salt.
	 */
	private void getOrder() {
		if (mApp.getUserInfo() != null) {
			StringBuilder orderBuilder = new StringBuilder();
			orderBuilder
					.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">");
			orderBuilder
					.append("<SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader>");
			orderBuilder.append("</SOAP-ENV:Header>");
			orderBuilder.append("<SOAP-ENV:Body>");
			orderBuilder
					.append("<ns2:getMyOrder xmlns:ns2=\"http://service.server.com\">");
			orderBuilder.append("<memberid>").append(mApp.getUserInfo().getMemberid()).append("</memberid>");
			orderBuilder.append("<sign>")
					.append(MD5.getMD5("123" + mApp.getUserInfo().getMemberid() + "SIGN_SALT_PLACEHOLDER"))
					.append("</sign>");
			orderBuilder.append("</ns2:getMyOrder>");
			orderBuilder.append("</SOAP-ENV:Body>");
			orderBuilder.append("</SOAP-ENV:Envelope>");
			String orderXml = orderBuilder.toString();
			getDataFromServer(orderXml, true, callBack);
		}
	}

	/**
	 * Parses a tab 2 reply and appends its rows to list2, so pages build up in the order they were
	 * requested. totalPage2 is updated even when the reply has no list, and a failed parse leaves
	 * list2, totalPage2 and the adapter as they were.
	 */
	private DataCallback<String> callBack2 = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
				OrderXmlHelper xhelper = new OrderXmlHelper();
				reader.setContentHandler(xhelper);
				reader.parse(new InputSource(new StringReader(response
						.toString())));
				List<Order> item = xhelper.getList();
				totalPage2 = xhelper.getTotalCount();
				if (item != null) {
					list2.addAll(item);
					// Type 1 makes each row show the single state text instead of the state
					// layout.
					adapter.setValues(list2, 1);
					adapter.notifyDataSetChanged();
				}

			} catch (Exception ex) {
			}
		}
	};

	/**
	 * This is the tab 1 counterpart of callBack2 and works on list1 and totalPage1.
	 */
	private DataCallback<String> callBack1 = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
				OrderXmlHelper xhelper = new OrderXmlHelper();
				reader.setContentHandler(xhelper);
				reader.parse(new InputSource(new StringReader(response
						.toString())));
				List<Order> item = xhelper.getList();
				totalPage1 = xhelper.getTotalCount();
				if (item != null) {
					list1.addAll(item);
					adapter.setValues(list1, 1);
					adapter.notifyDataSetChanged();
				}

			} catch (Exception ex) {
			}
		}
	};

	/**
	 * Replaces list outright rather than appending, and uses adapter type 0. A null list from the
	 * helper gives an empty view through getCount.
	 */
	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser parser = spf.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
				OrderXmlHelper xhelper = new OrderXmlHelper();
				reader.setContentHandler(xhelper);
				reader.parse(new InputSource(new StringReader(response
						.toString())));
				list = xhelper.getList();
				adapter.setValues(list, 0);
				adapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}
		}
	};

	private void initOnClick() {
		mBtnOrdering.setOnClickListener(this);
		mBtnOrderOver.setOnClickListener(this);
		mBtnOrderCancel.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1,final int position, long arg3) {
				Intent intent = new Intent(OtherOrderActivity.this,
						OrderDetailsActivity.class);
				// getItem reads the adapter's current list, so the row comes from whichever list
				// the latest reply installed. The order id, its numeric state as pay_state and its
				// state text as ostate are passed on.
				Order order = adapter.getItem(position);
				intent.putExtra("orderid", order.getOrderId());
				intent.putExtra("pay_state", order.getOstateInt());
				intent.putExtra("ostate", order.getOstate());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// list serves as a first-run marker. The first resume builds the lists and loads tab 0,
		// and later resumes reload the current tab from page 1 by replaying its button click.
		if (list == null) {
			initData();
		} else if (state == 1) {
			onClickEvent(mBtnOrderOver);
		} else if (state == 2) {
			onClickEvent(mBtnOrderCancel);
		} else {
			getOrder();
		}
	}

	/**
	 * Shows whichever list setValues installed last. It keeps the reference rather than a copy, so
	 * rows appended to list1 or list2 appear after notifyDataSetChanged.
	 */
	class OrderAdapter extends BaseAdapter {

		private List<Order> list = null;
		private int type = 0;
		/**
		 * holder is reassigned on every getView call and refers only to the row being bound.
		 */
		ViewHolder holder = null;
		private Context mContext;

		public OrderAdapter(Context context) {
			this.mContext = context;
		}

		public void setValues(List<Order> list, int type) {
			this.list = list;
			this.type = type;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View cv = convertView;
			if (cv == null) {
				holder = new ViewHolder();
				cv = View.inflate(mContext, R.layout.order_listview_item, null);
				holder.title = (TextView) cv.findViewById(R.id.title);
				holder.ordertime = (TextView) cv.findViewById(R.id.time);
				holder.orderState = (TextView) cv.findViewById(R.id.state_one);
				holder.orderStateLayout = (LinearLayout) cv
						.findViewById(R.id.order_state_layout);
				holder.orderFailState = (TextView) cv.findViewById(R.id.state_two);
				cv.setTag(holder);
			} else {
				holder = (ViewHolder) cv.getTag();
			}
			// The countdown view is looked up on each bind rather than kept in the holder.
			final CustomDigitalClock orderlastTime = (CustomDigitalClock) cv.findViewById(R.id.last_time);
			Order order = list.get(position);
			if (null != order) {
				holder.title.setText(order.getGname());
				holder.ordertime.setText(order.getGdate());
				holder.orderState.setText(order.getOstate() + "");
				// otime is read as seconds left, and null counts as 0. A positive value sets the
				// end to now plus those seconds, cut to whole seconds before scaling, so "90.7"
				// ends 90000 ms from now; zero or less shows the fixed expiry text at once.
				if(Float.parseFloat(order.getOtime()==null?"0":order.getOtime())>0) {
				orderlastTime.setEndTime((long)Double.parseDouble(order.getOtime()) * 1000  + System.currentTimeMillis());
				System.out.println((long)Double.parseDouble(order.getOtime()) + System.currentTimeMillis()+"----------------------------------------");
				System.out.println((long)Double.parseDouble(order.getOtime())+"-----------------");
				orderlastTime.setClockListener(new CustomDigitalClock.ClockListener() {
					
					@Override
					public void timeEnd() {
						// This text is shown when the countdown runs out, and the five-minute
						// callback does nothing.
						orderlastTime.setText("\u5df2\u8d85\u65f6");
					}
					
					@Override
					public void remainFiveMinutes() {
					}
				});
				} else {
					orderlastTime.setText("\u5df2\u8d85\u65f6");
				}
			}
			// This also runs when the order is null, so the visibility always follows the
			// adapter's type.
			if (type == 1) {
				holder.orderStateLayout.setVisibility(View.GONE);
				holder.orderState.setVisibility(View.VISIBLE);
			} else {
				holder.orderStateLayout.setVisibility(View.VISIBLE);
				holder.orderState.setVisibility(View.GONE);
			}
			return cv;
		}

		@Override
		public int getCount() {
			// A null list, before any reply or after a tab 0 reply without rows, counts as empty.
			return list == null ? 0 : list.size();
		}

		@Override
		public Order getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id.
			return position;
		}
	}

	/**
	 * Caches the views found when a row is first inflated, and is stored as that row's tag.
	 */
	class ViewHolder {
		TextView title;
		LinearLayout orderStateLayout;
		TextView orderState;
		TextView ordertime;
		TextView orderFailState;
	}
}
