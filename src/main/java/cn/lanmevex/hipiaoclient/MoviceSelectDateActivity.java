/*
 * Shows one cinema's details, a gallery of its hot films and a three-day showtime grid for
 * whichever film is selected in the gallery. onResume builds the views, resets the day lists and
 * wires the clicks, then initSelectDate starts two SOAP requests: cinema detail and the cinema's
 * hot films. Each request, like the later showtime query, is first looked up in a DBManager cache
 * keyed by the request XML and reused if it is under 300000 ms old, otherwise fetched and
 * re-stored. A gallery selection calls queryPlan, whose parsed result fills the today, tomorrow
 * and after-tomorrow lists that the three day buttons switch between.
 */
package cn.lanmevex.hipiaoclient;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.adapter.SelectDateAdapter;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.bean.Movice;
import cn.lanmevex.hipiaoclient.bean.Schedule;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.bean.XmlCache;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.prase.CinemaSingleXmlHelper;
import cn.lanmevex.hipiaoclient.prase.MoviceXmlHelper;
import cn.lanmevex.hipiaoclient.prase.ScheduleXmlHelper;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.util.DateMillisConvert;
import cn.lanmevex.hipiaoclient.view.GalleryFlows;
import cn.lanmevex.hipiaoclient.view.ImageAdapter;
import cn.lanmevex.hipiaoclient.view.MyGridView;

import com.evtevik.member.MD5;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MoviceSelectDateActivity extends BaseOtherActivity implements  AdapterView.OnItemSelectedListener{
	private RelativeLayout mLayoutCinema,mLayoutGear,mLayoutMovice;
	private TextView mTextCinemaName,mTextCinemaAddr,mTextHotCinemaName,
	                 mTextHotCinemaType,mTextMoviceName,mTextNoGear,mTextContent;
	private Button mBtnToday,mBtnTomorrow,mBtnThird,mBtnBack,loginBtn1,loginBtn2;
	/**
	 * Film gallery; its item-selected events drive the showtime query through onItemSelected.
	 */
	private GalleryFlows galleryFlow;
	private ImageAdapter adapter;
	private MyGridView mGridDate;
	private SelectDateAdapter mAdatperSelectDate;
	private FramworkApplication mApp;
	private Cinema cinema;
	private Movice movice;
	UserInfo user;
	private String chname;
	/**
	 * Replaced wholesale by the lists ScheduleXmlHelper returns; initData sets them to empty lists
	 * so the day buttons show the no-showtime text before any result arrives.
	 */
	private List<Schedule> todayList,tomorrowList,afterTomorrowList;
	private LinearLayout mLayoutLogin,mLayoutContent;
	@Override
	protected void onClickEvent(View v) {
		// Handles every click wired in initOnClick, keyed by view id.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.cinemaLayout:
			  if(cinema!=null)
			  {
				 Intent intent=new Intent(MoviceSelectDateActivity.this,CinemaDetailsActivity.class);
				 intent.putExtra("cinemano", cinema.getCinemanumber());
				 startActivity(intent);
			  }
			break;
		case R.id.movice_layout:
			 if(movice!=null)
			 {
			    Intent intent=new Intent(MoviceSelectDateActivity.this,MoviceDetailsActivity.class);
			    intent.putExtra("chname", movice.getChname());
			    // Passes selectBool as false to the film detail screen.
			    intent.putExtra("selectBool", false);
			    startActivity(intent);
			 }
			break;
		case R.id.today_btn:
			selectToday();
			break;
		case R.id.tomorrow_btn:
			// Mirrors selectToday for tomorrow, using the centre background so the three buttons
			// read as one segmented control.
			mBtnToday.setBackgroundDrawable(null);
			mBtnThird.setBackgroundDrawable(null);
			mBtnTomorrow.setBackgroundResource(R.drawable.order_center_bg);
			mBtnToday.setTextColor(this.getResources().getColor(R.color.generl));
			mBtnTomorrow.setTextColor(this.getResources().getColor(R.color.white));
			mBtnThird.setTextColor(this.getResources().getColor(R.color.generl));
			if(tomorrowList!=null&&tomorrowList.size()>0){
				mTextNoGear.setVisibility(View.GONE);
				mLayoutGear.setVisibility(View.VISIBLE);
				mAdatperSelectDate.setValues(tomorrowList);
				mAdatperSelectDate.notifyDataSetChanged();
			}else{
				mTextNoGear.setVisibility(View.VISIBLE);
				mLayoutGear.setVisibility(View.GONE);
			}
			break;
		// Same as the tomorrow case but for the day after, with the right-hand background.
		case R.id.third_btn:
			mBtnToday.setBackgroundDrawable(null);
			mBtnTomorrow.setBackgroundDrawable(null);
			mBtnThird.setBackgroundResource(R.drawable.order_right_bg);
			mBtnToday.setTextColor(this.getResources().getColor(R.color.generl));
			mBtnTomorrow.setTextColor(this.getResources().getColor(R.color.generl));
			mBtnThird.setTextColor(this.getResources().getColor(R.color.white));
			if(afterTomorrowList!=null&&afterTomorrowList.size()>0){
				mTextNoGear.setVisibility(View.GONE);
				mLayoutGear.setVisibility(View.VISIBLE);
				mAdatperSelectDate.setValues(afterTomorrowList);
				mAdatperSelectDate.notifyDataSetChanged();
			}else{
				mTextNoGear.setVisibility(View.VISIBLE);
				mLayoutGear.setVisibility(View.GONE);
			}
			break;
		case R.id.loginBtn1:
			startActivity(new Intent(MoviceSelectDateActivity.this,LoginActivity.class));
			break;
		case R.id.loginBtn2:
			Intent ologinIntent=new Intent(MoviceSelectDateActivity.this,OtherLoginActivity.class);
			ologinIntent.putExtra("chname", chname);
			// The extra where is 2 and the current film name goes along with it.
			ologinIntent.putExtra("where", 2);
			// Prefers bean, the cinema parsed from the server's detail response, and falls back to
			// the cinema held by the application if that response has not been parsed.
			if(bean!=null){
				mApp.cinemaName=bean.getName();
				mApp.cinemaNumber=bean.getCinemanumber();
				Log.e("DATE:getIscncard----------", bean.getIscncard()+"");
			}else if(cinema!=null){
				mApp.cinemaName=cinema.getName();
				mApp.cinemaNumber=cinema.getCinemanumber();
			}
			startActivity(ologinIntent);
			break;
		default:
			break;
		}

	}

	/**
	 * 选择今天的场次
	 */
	private void selectToday() {
		// Highlights the today button and clears the other two, then shows todayList in the grid;
		// called both from its button and after every new showtime parse, so a new film always
		// opens on today.
		mBtnToday.setBackgroundResource(R.drawable.order_left_bg);
		mBtnTomorrow.setBackgroundDrawable(null);
		mBtnThird.setBackgroundDrawable(null);
		mBtnToday.setTextColor(this.getResources().getColor(R.color.white));
		mBtnTomorrow.setTextColor(this.getResources().getColor(R.color.generl));
		mBtnThird.setTextColor(this.getResources().getColor(R.color.generl));
		// A null or empty list hides the grid layout and shows the no-showtime text instead of
		// leaving the previous film's rows visible.
		if(todayList!=null&&todayList.size()>0){
			mTextNoGear.setVisibility(View.GONE);
			mLayoutGear.setVisibility(View.VISIBLE);
			mAdatperSelectDate.setValues(todayList);
			mAdatperSelectDate.notifyDataSetChanged();
		}else{
			mTextNoGear.setVisibility(View.VISIBLE);
			mLayoutGear.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadViewLayout() {
		// Reads the cinema, user and film name from the application and intent; initSelectDate and
		// queryPlan rely on these fields.
		mApp=(FramworkApplication) this.getApplication();
		setContentView(R.layout.movice_select_date);
		cinema=mApp.getCinema();
		user=mApp.getUserInfo();
		chname=getIntent().getStringExtra("chname");
		Log.e("cinema ----- ", cinema+"");
	}

	private void initView(){
		mGridDate=(MyGridView) this.findViewById(R.id.date_list);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int height = mDisplay.getHeight();
		// 按屏幕高度选择海报尺寸和间距
		int l=220,w=140,r=20;
		// The checks are independent, and an exact height of 960 matches none of them, so it keeps
		// the 220/140/20 defaults; a height of 1280 takes the middle branch, 300/190/20.
		if (height > 1280) {
			l=401;w=280;r=30;
		}
		if(height>960&&height<=1280){
			l=300;w=190;r=20;
		}
		if(height<960){
			l = 182;
			w=120;r=20;
		}
		// w and l go to the adapter, and r becomes the gallery spacing below.
		adapter = new ImageAdapter(this,w,l,"date");
		galleryFlow=(GalleryFlows) findViewById(R.id.gallery);
		galleryFlow.setFadingEdgeLength(0);
		galleryFlow.setSpacing(r);
		galleryFlow.setAdapter(adapter);
		// The activity itself receives selection events, so a film becomes current only once the
		// gallery reports it selected.
		galleryFlow.setOnItemSelectedListener(this);
		galleryFlow.setAnimationDuration(1700);
		mTextMoviceName=(TextView) this.findViewById(R.id.movice_name); 
		mBtnBack=(Button) this.findViewById(R.id.back_btn);
		mLayoutCinema=(RelativeLayout) this.findViewById(R.id.cinemaLayout);
		mTextCinemaName=(TextView) this.findViewById(R.id.cinema_name);
		mTextCinemaAddr=(TextView) this.findViewById(R.id.cinema_addr);
		mTextHotCinemaName=(TextView) this.findViewById(R.id.hot_cinema_name);
		mTextHotCinemaType=(TextView) this.findViewById(R.id.hot_cinema_type);
		mBtnToday=(Button) this.findViewById(R.id.today_btn);
		mBtnTomorrow=(Button) this.findViewById(R.id.tomorrow_btn);
		mBtnThird=(Button) this.findViewById(R.id.third_btn);
		mTextNoGear=(TextView) this.findViewById(R.id.no_gear);
		mLayoutGear=(RelativeLayout) this.findViewById(R.id.gearLayout);
		mTextContent=(TextView) this.findViewById(R.id.text_content);
		
		mLayoutContent=(LinearLayout) this.findViewById(R.id.content_layout);
		mLayoutLogin=(LinearLayout) this.findViewById(R.id.login_layout);
		mLayoutMovice=(RelativeLayout) this.findViewById(R.id.movice_layout);
		loginBtn1=(Button) this.findViewById(R.id.loginBtn1);
		loginBtn2=(Button) this.findViewById(R.id.loginBtn2);
		// Must run after every findViewById above, because the request parsers write into these
		// views.
		initSelectDate();
		loginBtn1.setFocusable(true);
		loginBtn1.requestFocus();
	}
	
	private void initSelectDate() {
		if(cinema!=null){//影院信息
			// A pstate of 0 shows the text content instead of the main layout and sends no
			// requests; a null cinema does neither.
			if(cinema.getPstate()==0){
				mTextContent.setVisibility(View.VISIBLE);
				mLayoutContent.setVisibility(View.GONE);
			}else{
				initCinema();
				initCinemaFilm();
			}
		}
	}
	/**
	 * The request XML doubles as the cache key, and proformData_cinema stores the response under
	 * it, so initCinema must set it before any response is parsed.
	 */
	String cinemaXml;//请求影院信息的xml
	XmlCache cinemaCache;
	/**
	 * 初始化影院信息
	 */
    private void initCinema() {
        if (cinema != null) {
	    	// The sign element is the MD5 of a fixed prefix, the cinema number and a fixed suffix.
	    	cinemaXml="<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:getCinemaDetail xmlns:ns2=\"http://service.server.com\"><cinema>"
	    			+cinema.getCinemanumber()+"</cinema><sign>"
	    			+MD5.getMD5("123"+cinema.getCinemanumber()+"SIGN_SECRET_PLACEHOLDER")
	    			+"</sign></ns2:getCinemaDetail></SOAP-ENV:Body></SOAP-ENV:Envelope>";
	    	cinemaXml=cinemaXml.toString();
            // Entries are matched on the whole request text, so any change to the envelope or
            // signature misses the cache.
            cinemaCache = DBManager.getInstance(this).getXml(cinemaXml);
            if(cinemaCache!=null){
            	// An entry with an empty stored response counts as missing and is fetched again.
            	if(TextUtils.isEmpty(cinemaCache.getParamObject())){
                		getDataFromServer(cinemaXml.toString(),true,callBack);
            		}else{
            			// The long difference is compared in milliseconds against 300000 (five
            			// minutes): an entry stored 400000 ms ago is deleted and refetched, while
            			// one stored 120000 ms ago is parsed from the cache.
            			if(System.currentTimeMillis()-cinemaCache.getValid()>300000.0F){
            				Log.e("数据已经过期---", (System.currentTimeMillis()-cinemaCache.getValid())+"ms");
            				DBManager.getInstance(this).delXml(cinemaXml);
                    		getDataFromServer(cinemaXml.toString(),true,callBack);
            			}else{
            				// Passes false so the cached body is parsed without being inserted
            				// again with a new timestamp.
            				proformData_cinema(cinemaCache.getParamObject(),false);
            			}
            		}
            }else{
        		getDataFromServer(cinemaXml.toString(),true,callBack);
        	}
		}
	}
    
    
    /**
     * Every server response for the cinema detail is stored and parsed, with the stored time set
     * to now.
     */
    private DataCallback<String> callBack=new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			proformData_cinema(response,true);
		}
	};
	
	private Cinema bean;//影院Bean
	/**
	 * Hot films shown in the gallery; onItemSelected indexes it by gallery position.
	 */
	List<Movice> mlist;//热门电影集合
    
	/**
	 * 解析影院信息
	 * @param response
	 */
    private void proformData_cinema(String response,boolean isNeedInsert) {
    	try {
    		// Only fresh server responses are cached, timestamped with the current time for the
    		// five-minute freshness check.
    		if(isNeedInsert){
				cinemaCache=new XmlCache();
				cinemaCache.setRequestxml(cinemaXml);
				cinemaCache.setParamObject(response);
				cinemaCache.setValid(System.currentTimeMillis());
				DBManager.getInstance(this).insertXmlData(cinemaCache);//插入数据库
    		}
            // Any exception from storing or parsing is caught and dropped, so the cinema name and
            // address views keep whatever they showed before.
            SAXParserFactory parsefac=SAXParserFactory.newInstance();
            XMLReader reader=parsefac.newSAXParser().getXMLReader();
            CinemaSingleXmlHelper helper=new CinemaSingleXmlHelper();
            reader.setContentHandler(helper);
            reader.parse(new InputSource(new StringReader(response.toString())));
            bean=helper.getBean();
            if(bean!=null){
            	mTextCinemaName.setText(bean.getName());
            	mTextCinemaAddr.setText(bean.getAddress());
            }
        } catch (Exception e) {
        }
	}
	
    
    
    /**
     * Same pattern as callBack, routing hot-film responses to their own parser and cache entry.
     */
    private DataCallback<String> xcallBack=new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			proformData_cinemaFilm(response,true);
		}
	};
	
	
	String cinemaFilmXml;
	XmlCache cinemaFilmCache;
	/**
	 * 初始化影院影片信息
	 */
	private void initCinemaFilm() {
		// Builds the hot-film request; an absent city gives an empty cityid element, and the
		// signature then uses an empty string for it.
		StringBuffer xmlBuf=new StringBuffer();
		xmlBuf.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>");
		xmlBuf.append("<ns2:getHotFilmByCinema xmlns:ns2=\"http://service.server.com\">");
		if(mApp.getCity()!=null)
			xmlBuf.append("<cityid>"+mApp.getCity().getCityId()+"</cityid>");
    	else{
    		xmlBuf.append("<cityid></cityid>");
    	}
		if(cinema!=null)
			xmlBuf.append("<cinemanum>"+cinema.getCinemanumber()+"</cinemanum>");
		else
			xmlBuf.append("<cinemanum></cinemanum>");
			xmlBuf.append("<chname>"+chname+"</chname>");
			// Unlike the envelope fields above, the signature reads cinema directly, so a null
			// cinema throws here even though the body falls back to an empty tag.
			xmlBuf.append("<sign>"+MD5.getMD5("123"+chname+cinema.getCinemanumber()+(mApp.getCity()!=null?mApp.getCity().getCityId():"")+"SIGN_SECRET_PLACEHOLDER")+"</sign>");
		xmlBuf.append("</ns2:getHotFilmByCinema>");
        xmlBuf.append("</SOAP-ENV:Body></SOAP-ENV:Envelope>");
        cinemaFilmXml=xmlBuf.toString();
        // Cached, expired and missing entries follow the same three-way rule as initCinema, under
        // cinemaFilmXml as the key.
        cinemaFilmCache = DBManager.getInstance(this).getXml(cinemaFilmXml);
        if(cinemaFilmCache!=null){
        	if(TextUtils.isEmpty(cinemaFilmCache.getParamObject())){
            		getDataFromServer(xmlBuf.toString(),false,xcallBack);
        		}else{
        			if(System.currentTimeMillis()-cinemaFilmCache.getValid()>300000.0F){
        				Log.e("数据已经过期---", (System.currentTimeMillis()-cinemaFilmCache.getValid())+"ms");
        				DBManager.getInstance(this).delXml(cinemaFilmXml);
        				getDataFromServer(xmlBuf.toString(),false,xcallBack);
        			}else{
        				proformData_cinemaFilm(cinemaFilmCache.getParamObject(),false);
        			}
        		}
        }else
    		getDataFromServer(xmlBuf.toString(),false,xcallBack);
	}

	/**
	 * 解析热门的影片信息
	 * @param response
	 */
	private void proformData_cinemaFilm(String response,boolean isNeedInsert) {
		try {
			// The response is stored under cinemaFilmXml, which initCinemaFilm set when it built
			// the request.
			if(isNeedInsert){
				cinemaFilmCache=new XmlCache();
				cinemaFilmCache.setRequestxml(cinemaFilmXml);
				cinemaFilmCache.setParamObject(response);
				cinemaFilmCache.setValid(System.currentTimeMillis());
				DBManager.getInstance(this).insertXmlData(cinemaFilmCache);//插入数据库
			}
			SAXParserFactory parsefac=SAXParserFactory.newInstance();
            XMLReader reader=parsefac.newSAXParser().getXMLReader();
            MoviceXmlHelper helper=new MoviceXmlHelper();
            reader.setContentHandler(helper);
            reader.parse(new InputSource(new StringReader(response.toString())));
            mlist=helper.getList();
            if(mlist!=null){
            	// The gallery selection moves to the first film flagged 1; if none is flagged, the
            	// selection is left where it is.
            	for(int i=0;i<mlist.size();i++){
            		if(mlist.get(i).getSelected()==1){
            			galleryFlow.setSelection(i);
            			break;
            		}
            	}
            	// Reflected images are built after the list is set and before the gallery is told
            	// the data changed.
            	adapter.setValues(mlist);
            	adapter.createReflectedImages(false,false);
            	adapter.notifyDataSetChanged();
            
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Must run after initView, since it writes to buttons and the grid found there.
	 */
	private void initData(){
		todayList=new ArrayList<Schedule>();
		tomorrowList=new ArrayList<Schedule>();
		afterTomorrowList=new ArrayList<Schedule>();
		// Drops the first five characters of each date string, so a string shorter than five
		// characters would throw.
		mBtnToday.setText("今天  "+DateMillisConvert.getTodayData().substring(5,DateMillisConvert.getTodayData().length()));
		mBtnTomorrow.setText("明天  "+DateMillisConvert.getTomoData().substring(5,DateMillisConvert.getTomoData().length()));
		mBtnThird.setText("后天  "+DateMillisConvert.getTheDayData().substring(5,DateMillisConvert.getTheDayData().length()));
	    mTextMoviceName.setText(chname);
	    // The login prompt is hidden when the app reports a login or Constant.isHuiYuan is 0.
	    if(mApp.isLoginFlag() || Constant.isHuiYuan == 0){
	    	mLayoutLogin.setVisibility(View.GONE);
	    }
		// A fresh grid adapter is created on each call, so it starts with no rows until a day list
		// is pushed into it.
		mAdatperSelectDate=new SelectDateAdapter(MoviceSelectDateActivity.this);
		mGridDate.setAdapter(mAdatperSelectDate);
		mAdatperSelectDate.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		// Rebuilds views, data and listeners on every resume, so the cinema and hot-film requests
		// are repeated (usually from the cache) each time the screen returns.
		super.onResume();
		user=mApp.getUserInfo();
		initView();
		initData();
		initOnClick();
		if(mApp.isLoginFlag() || Constant.isHuiYuan == 0){
	    	mLayoutLogin.setVisibility(View.GONE);
	    }
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Makes the selected film current for the film-layout click, updates its labels and starts
		// its showtime query.
		movice=mlist.get(position);
		mTextHotCinemaName.setText(mlist.get(position).getChname());
		mTextHotCinemaType.setText(mlist.get(position).getPixtype());
		queryPlan(mlist.get(position).getChname());
		mTextMoviceName.setText(mlist.get(position).getChname());
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	private void initOnClick(){
		// Every listener points at this activity, whose onClickEvent dispatches on the view id.
		mBtnBack.setOnClickListener(this);
		mLayoutCinema.setOnClickListener(this);
		mBtnToday.setOnClickListener(this);
		mBtnTomorrow.setOnClickListener(this);
		mBtnThird.setOnClickListener(this);
		mLayoutMovice.setOnClickListener(this);
		loginBtn1.setOnClickListener(this);
		loginBtn2.setOnClickListener(this);
	}

	/**
	 * Key of the latest showtime request; proformData stores fresh responses under it.
	 */
	private String requestxml;
    private XmlCache xmlCache;
	/**
	 * 影院计划查询
	 */
	private void queryPlan(String chname) {
		// The chname parameter shadows the field of the same name, so the request uses the
		// gallery's film rather than the intent's.
		StringBuffer bufXml = new StringBuffer();
		bufXml.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>");
		bufXml.append("<ns2:getFilmCinemaPlan xmlns:ns2=\"http://service.server.com\">");
		bufXml.append("<chname>"+chname+"</chname>");
		if(mApp.getCity()!=null)
			bufXml.append("<cityid>"+mApp.getCity().getCityId()+"</cityid>");
		else
			bufXml.append("<cityid></cityid>");
		if(cinema!=null)
			bufXml.append("<cinemanum>"+cinema.getCinemanumber()+"</cinemanum>");
		else
			bufXml.append("<cinemanum></cinemanum>");
		// Member id and user type go into the body only when the app reports a login and a user
		// exists; otherwise empty elements are sent.
		if(mApp.isLoginFlag()&&user!=null){
			bufXml.append("<memberid>"+user.getMemberid()+"</memberid>");
			bufXml.append("<usertype>"+user.getUsertype()+"</usertype>");
		}else{
			bufXml.append("<memberid></memberid>");
			bufXml.append("<usertype></usertype>");
		}
		// The signature inputs default to empty strings and a user type of 0, so with no user and
		// no city the hashed text is the fixed prefix, film name, cinema number, then "0" and the
		// fixed suffix.
		String cinemanumber="";
		if (cinema != null) 
			cinemanumber=cinema.getCinemanumber();
		String memberId="";
		int userType=0;
		if (user != null) {
			memberId=user.getMemberid();
			userType=user.getUsertype();	
		}
		String cityId="";
		if(mApp.getCity()!=null)
			cityId=mApp.getCity().getCityId();
		bufXml.append("<sign>"+MD5.getMD5("123"+chname+cinemanumber+cityId+memberId+userType+"SIGN_SECRET_PLACEHOLDER")+"</sign>");
		bufXml.append("</ns2:getFilmCinemaPlan>");
		bufXml.append("</SOAP-ENV:Body></SOAP-ENV:Envelope>");
		requestxml=bufXml.toString();
		// Cached, expired and missing entries follow the same five-minute rule as the other two
		// requests.
		xmlCache=DBManager.getInstance(this).getXml(requestxml);
		if(xmlCache!=null){
			if(TextUtils.isEmpty(xmlCache.getParamObject())){
				getDataFromServer(bufXml.toString(),true,dateCallBack);
			}else{
				if(System.currentTimeMillis()-xmlCache.getValid()>300000.0F){
					Log.e("数据已经过期---", (System.currentTimeMillis()-xmlCache.getValid())+"ms");
					DBManager.getInstance(this).delXml(requestxml);
					getDataFromServer(bufXml.toString(),true,dateCallBack);
				}else{
					proformData(xmlCache.getParamObject(),false);
				}
			}
		}else
			getDataFromServer(bufXml.toString(),true,dateCallBack);
	}
	
	/**
	 * Routes every showtime response to proformData with storing enabled.
	 */
	private DataCallback<String> dateCallBack=new DataCallback<String>() {
		
		@Override
		public void processData(String response, boolean success) {
			proformData(response,true);
		}
	};
	/**
	 * 数据解析
	 * @param response
	 */
	private void proformData(String response,boolean isNeedInsert) {
		try {
			if(isNeedInsert){
				xmlCache=new XmlCache();
				xmlCache.setRequestxml(requestxml);
				xmlCache.setParamObject(response);
				xmlCache.setValid(System.currentTimeMillis());
				DBManager.getInstance(this).insertXmlData(xmlCache);//插入数据库
			}
		    ScheduleXmlHelper helper=new ScheduleXmlHelper();
		    // The response is parsed as UTF-8 bytes, and the helper splits the showtimes into the
		    // three day lists.
		    ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes("UTF-8"));
		    helper.praseXml(inputStream);
		    todayList=helper.getTodayList();
		    tomorrowList=helper.getTomorrowList();
		    afterTomorrowList=helper.getAfterTomorrowList();
		    // Any exception from storing or parsing is caught and dropped before the grid is reset
		    // to today, so the previous lists stay on screen.
		    selectToday();
		} catch (Exception e) {
		}
	}
	
}
