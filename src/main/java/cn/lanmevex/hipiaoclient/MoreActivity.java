/*
 * Shows the settings screen of the bottom-tab section: a GPS toggle whose changes are saved to
 * preferences, and a four-row list whose taps clear the cache, open feedback, check for updates or
 * open the about page. The update check sends a SOAP request carrying the installed versionName.
 * The response callback parses the reply into the shared version field, which both update dialogs
 * later read for the version text and the download URL. loadViewLayout must run first, because it
 * sets the layout and mApp before initView and initData use them.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.CheckVersion;
import cn.lanmevex.hipiaoclient.prase.VersionHelper;
import cn.lanmevex.hipiaoclient.util.Constant;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Item taps arrive through onItemClick because initData registers the activity itself as the
 * list's listener.
 */
public class MoreActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ToggleButton autoOn;
	private ListView mListView ;
    private List<String> list;
    private MoreAdapter adpter ;
    /**
     * Set only by the update callback; showVersionDialog and updateIm dereference it, so they are
     * called only after a non-null parse.
     */
    CheckVersion version;
	private FramworkApplication mApp;
	
	 private Intent intent;
	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void loadViewLayout() {
		// Prints the entry time, formatted as hh:mm:ss after a fixed label, to standard output
		// only.
		long startTime = System.currentTimeMillis(); 
        CharSequence startDate = DateFormat.format("更多的时间hh:mm:ss", startTime);
        System.out.println(startDate);
		// selectedBottomTab forwards this value to the base class whatever index it is passed, so
		// 4 decides which bottom tab is highlighted.
		Constant.defaultIndex=4;
		setContentView(R.layout.more);
		mApp	=	(FramworkApplication) getApplication();
		initView();
		initData();
	}
	
	/*
	 * 使覆盖的页面也能根据默认的索引 改变 底部导航条的选择 	 
	 */
	protected void selectedBottomTab(int defaultIndex) {
		super.selectedBottomTab(Constant.defaultIndex);
	}


	private void initView() {
	 	autoOn  = (ToggleButton) findViewById(R.id.auto_on);
	 	mListView  = (ListView) findViewById(R.id.listView1);
	}

	private void initData() {
		list = new ArrayList<String>();
		list.add("清空缓存");
		list.add("用户反馈");
		list.add("检查更新");
		list.add("关于哈票");
		adpter = new MoreAdapter(this, list);
		mListView.setAdapter(adpter);
		mListView.setOnItemClickListener(this);
		// The initial toggle state comes from the application object. It is set before the
		// listener is attached, so this setChecked does not write preferences.
		if(mApp.isGps()){
			autoOn.setChecked(true);
		}else{
			autoOn.setChecked(false);
		}
		autoOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			       // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so the new flag
			       // is stored before the callback returns.
			       SharedPreferences.Editor sharedata =getSharedPreferences("isGps",0).edit();
			       sharedata.putBoolean("gpsFlag", isChecked);
			       sharedata.commit();
				
			}
		});
	}

	/**
	 * Inner rather than static, because the inflater field calls the activity's getSystemService
	 * while the adapter is constructed.
	 */
	class MoreAdapter extends BaseAdapter {

		private List<String> list;
		// 及插入布局的view
		private LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		private Context context;

		public MoreAdapter(Context context, List<String> numbers) {
			list = numbers;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids equal positions; onItemClick switches on position, not id.
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			Holder holder;
			// Reuses a recycled row when ListView passes one. Only newly inflated rows get a
			// Holder tag, and every row starts out that way, so the tag is always present at the
			// cast below.
			if (v == null) {
				holder = new Holder();
				v = inflater.inflate(R.layout.more_item, null);
				holder.title = (TextView) v.findViewById(R.id.title);
				v.setTag(holder);
			}
			holder = (Holder) v.getTag();
			holder.title.setText(list.get(position));
			return v;
		}

	}

	static class Holder {
		TextView title;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions follow the order of list in initData; for example, position 2 is the third
		// entry and starts the update check. Reordering the list means reordering these cases.
		switch (position) {
		case 0://清空缓存
			mApp.showDialog(MoreActivity.this, "确认清空所有缓存？", "", "取消", "确认", null, null, false,4);
			break;

		case 1://用户反馈
			intent = new Intent(MoreActivity.this, MoreUserSuggestActivity.class);
			startActivity(intent);	
			break;
		case 2://版本更新
			checkVersion();
			
			break;
		case 3://关于哈票
			intent = new Intent(MoreActivity.this, cn.lanmevex.hipiaoclient.ui.activity.AboutActivity.class);
			startActivity(intent);	
			break;
		default:
			break;

		}
	}
	
	
	private DataCallback callBack	=	new DataCallback<String>(){
		@Override
		public void processData(String response, boolean success) {
			try{
				// Parses the whole response string with a SAX reader that fills a VersionHelper;
				// the result is kept in the version field for the dialogs.
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				XMLReader reader = parsefac.newSAXParser().getXMLReader();
				VersionHelper helper = new VersionHelper();
				reader.setContentHandler(helper);
				reader.parse(new InputSource(new StringReader(response.toString())));	
				version = helper.getVersion();
				// There are three outcomes. isNeedUpdate 0 means nothing to do. Otherwise
				// isCompulsory 1 opens the blocking updateIm dialog, and any other value, e.g.
				// isNeedUpdate 1 with isCompulsory 0, opens the skippable dialog. A null result is
				// reported as up to date as well.
				if(version!=null){
					if(version.getIsNeedUpdate()==0){
						mApp.showMessage(MoreActivity.this, "您已经是最新版本");
					}else if(version.getIsCompulsory()==1){
						updateIm();
					}else{
						showVersionDialog();
					}
					
				}else{
					mApp.showMessage(MoreActivity.this, "您已经是最新版本");
				}
			}catch(Exception e){
				
			}

		}
	};
	
	/**
	 * Embeds the installed versionName and a fixed client-form value in the checkUpdate body; the
	 * reply is handled later by callBack. If the package lookup throws, only a stack trace is
	 * printed and no request is sent.
	 */
	private void checkVersion(){
		try {

			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

			// This local String shadows the CheckVersion field of the same name for the rest of
			// the method.
			String version = packInfo.versionName;
			String xml	=	"<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header>"+
						"<SOAP-ENV:Body><ns2:checkUpdate xmlns:ns2=\"http://service.server.com/\">"+
						"<version>"+version+"</version>"+
						"<clintform>ANDROID</clintform>"+
						"</ns2:checkUpdate>"+
						"</SOAP-ENV:Body></SOAP-ENV:Envelope>";
			getDataFromServer(xml, true, callBack);
		} catch (Exception e) {
            e.printStackTrace();
            
     }
	}
	private void showVersionDialog(){
		final Dialog view = new Dialog(this, R.style.MyDialog);
        view.setContentView(R.layout.dialog_generl);
        TextView mTextSure = (TextView) view.findViewById(R.id.dialog_button_sure);
        TextView mTextCancel = (TextView) view.findViewById(R.id.dialog_button_cancel);
        
        RelativeLayout sureLayout = (RelativeLayout) view.findViewById(R.id.dialog_btn_choose_layout);
        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.dialog_btn_layout);
        
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		
        // The choose layout only closes the dialog. The other layout opens the download URL with a
        // VIEW intent and then closes it.
        sureLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	view.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
            	String url	=	version.getDownLoadUrl();
            	Intent intent=new Intent();
        		intent.setAction("android.intent.action.VIEW");
        	    Uri content_url=Uri.parse(url);
        	    intent.setData(content_url);
        	    MoreActivity.this.startActivity(intent);
                }catch(Exception e){
                	
                }
            	view.dismiss();
            }
        });
        // The title shows the version from the parsed reply. The content area is hidden, so only
        // the title and the two buttons remain.
        view.findViewById(R.id.title_center_layout).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.dialog_center_title)).setText("检测到新版本"+version.getVersion());
        contentLayout.setVisibility(View.GONE);
        mTextSure.setText("暂不");
        mTextCancel.setText("升级");
        mTextSure.setTextColor(getResources().getColor(R.color.generl));
        mTextCancel.setTextColor(getResources().getColor(R.color.generl));
        // Back cannot close it, so the user has to pick one of the two buttons.
        view.setCancelable(false);
        view.show();
	}
	/**
	 * Forced-update dialog with a single button. Neither back nor an outside touch closes it, so
	 * the button is the only way out; it opens the download URL and then dismisses.
	 */
	public	void	updateIm(){
        final Dialog view = new Dialog(this, R.style.dialog);
        view.setContentView(R.layout.dialog_center);
       
        TextView mTextContent = (TextView) view.findViewById(R.id.content);
        TextView mTextBtn = (TextView) view.findViewById(R.id.dialog_button);
        
        RelativeLayout btnLayout = (RelativeLayout) view.findViewById(R.id.button_layout);
        
        mTextBtn.setText("立即更新");
        mTextContent.setText("检测到新版本"+version.getVersion());
        view.setCanceledOnTouchOutside(false);
        view.setCancelable(false);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	 try{
                 	String url	=	version.getDownLoadUrl();
                 	Intent intent=new Intent();
             		intent.setAction("android.intent.action.VIEW");
             	    Uri content_url=Uri.parse(url);
             	    intent.setData(content_url);
             	    MoreActivity.this.startActivity(intent);
                 }catch(Exception e){
                 }
            	// Dismiss runs even when the URL cannot be opened, because the catch above ignores
            	// that failure.
            	view.dismiss();
            }
        });
       
       
        view.show();
	}

}
