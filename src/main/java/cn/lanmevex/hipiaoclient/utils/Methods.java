/*
 * Helpers for the showtime screens. convertToList flattens the plans of every PlanGroup into one
 * list sorted by "HH:mm" start time. restroeList uses isPast to drop plans that have already
 * started. The two layout builders turn the remaining plans into rows of four bold TextView
 * buttons. createPlanLayout wires each button to open CinemaSeatInfoActivity.
 * createCinemaPlanLayout instead returns the views so the caller can handle clicks and mark one as
 * selected. Date, weekday, user-name and dialog helpers sit alongside.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.CinemaSeatInfoActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.TabHostActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CinemaPlan;
import unnamed.PlanGroup;

public class Methods {

	Context context;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	
	
	public Methods(Context context){
		super();
		this.context = context;
	}
	
	/**
	 * Calendar carries the overflow into months and years, so Dec 31 plus 1 gives Jan 1 of the
	 * next year, and a negative num goes back.
	 */
	public static Date addDate(Date date,int num){ //当前日期加num天

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(calendar.DATE, num);
		
		date=calendar.getTime();

		return date;

	
	}
	
	public static ArrayList convertToList(List groups){
		   ArrayList list = new ArrayList();
	       for(Iterator iter = groups.iterator(); iter.hasNext();) {  
	    	   for(Object obj:((PlanGroup)iter.next()).getPlans()){
	    		   list.add((CinemaPlan)obj);
	    	   }
	       }
	       Collections.sort(list,new Comparator<CinemaPlan>(){

			@Override
			public int compare(CinemaPlan arg0, CinemaPlan arg1) {
				String time1 = arg0.getShowTime();
				String time2 = arg1.getShowTime();
				// The comparison assumes "HH:mm". For "09:30" against "10:05", h is -1, so the
				// earlier show sorts first. For "19:45" against "19:30", h is 0 and m is 15, so
				// the later show sorts after.
				int h = Integer.parseInt(time1.substring(0, 2))
						-Integer.parseInt(time2.substring(0, 2));//时
				int m = Integer.parseInt(time1.substring(3))
						-Integer.parseInt(time2.substring(3));//分
				
				if(h==0){
					return m==0?0:m;
				}
				return h;
				
				
			}
	        	   
	       });
		return list;
		
	}
	
	public static String dateToWeekDay(Date date){    
	    Calendar cal = Calendar.getInstance();    
	    cal.setTime(date);    
	    // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so one case always matches and the
	    // result is never null.
	    int intWeek = cal.get(Calendar.DAY_OF_WEEK);    
	    String weekDay = null;
	    switch(intWeek){
	    	case Calendar.SUNDAY: weekDay = "星期天";break;
	    	case Calendar.MONDAY: weekDay = "星期一";break;
	    	case Calendar.TUESDAY : weekDay = "星期二";break;
	    	case Calendar.WEDNESDAY : weekDay = "星期三";break;
	    	case Calendar.THURSDAY : weekDay = "星期四";break;
	    	case Calendar.FRIDAY : weekDay = "星期五";break;
	    	case Calendar.SATURDAY : weekDay = "星期六";break;
	    	
	    }
		return weekDay;
	} 
	
    /**
     * True when the plan start, taken in the year of TabHostActivity.currentDateTime, lies before now
     * plus TabHostActivity.timeDifference. date must look like "05月12日" and time like "19:30".
     */
    public static Boolean isPast(String date,String time){    
    	// Date.getYear counts from 1900. The built string looks like "<year>年05月12日19:30:00" and
    	// matches the pattern below.
    	String currentTime = TabHostActivity.currentDateTime.getYear()+1900 +"年" 
							+date+time+":00";

		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");     
		Date d = null;
		try {
			// If parsing fails, d stays null and d.getTime() below throws NullPointerException.
			d = df.parse(currentTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.i("123", TabHostActivity.currentDateTime + "     "  +date +"    "+ time + "   "+currentTime );
		Date currentDate = new Date();
		Long planTime = d.getTime();

		// timeDifference shifts the device clock before comparing. A plan whose start equals that
		// shifted time exactly is not yet past.
		if((currentDate.getTime() + TabHostActivity.timeDifference) > planTime){
			return true;
		}
		else{
			return false;
		}
		
	}
   
   /**
    * Keeps the plans that have not started, in their original order, judging all of them against
    * the single given date.
    */
   public static ArrayList restroeList(ArrayList list,String date){
   	ArrayList l = new ArrayList();
   	for(int i=0;i<list.size();i++){
   		CinemaPlan plan = (CinemaPlan)list.get(i);
   		if(!isPast(date,plan.getShowTime())){//若该场次没有开演
   			l.add(plan);
   		}
   	}
   	return l;
   }
   
   
  /**
   * True only when every character is a digit or lowercase ASCII letter and the string is not all
   * digits. "abc1" passes, "123" and "Ab" fail, and "" passes because the loop never runs and ""
   * does not match the digits pattern.
   */
  public static Boolean userNameIsValid(String string){
	   
	   Boolean b =true;

	   Boolean b2 = true;

	   for(int i=0;i<string.length();i++){

		   if("1234567890abcdefghijklmnopqrstuvwxyz".indexOf(string.charAt(i))==-1){

			   b = false;
			   
		   }
		   
	   }
	   if(string.matches("^\\d+$")){
		  return false;  
	   }
	   
	   return b&b2;
   
  }

	/**
	 * Returns a map with "textviewlist", holding the buttons in plan order, and "linearlayout",
	 * the vertical container of rows. Click handling is left to the caller.
	 */
	public Map createCinemaPlanLayout(ArrayList list,int index,String date){
		
		// Past plans are dropped first, so index and the list positions refer to the remaining
		// plans only.
		list = restroeList(list,date);
		
		LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        Map map = new HashMap();
        
        
        LinearLayout myLinearLayout = null;
        List viewlist = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
        	
        	CinemaPlan plan = (CinemaPlan)list.get(i);
        	String planId = ((CinemaPlan)list.get(i)).getPlanId();

            // A new row starts at every fourth plan. With nine plans, rows hold 0–3, 4–7 and then
            // plan 8 alone.
            if(i%4==0){
               myLinearLayout = new LinearLayout(this.context);
               myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
               linearLayout.addView(myLinearLayout);
            }
            
            TextView textview = new TextView(this.context);
            textview.setGravity(Gravity.CENTER);
            // Only "2D" and "3D" are shown as such. Any other type, null included, is labelled 数字.
            if("2D".equals(plan.getType())){
            	 textview.setText(plan.getShowTime()+"\n"+plan.getLanguage()+"  2D");
            	
            }
            else if("3D".equals(plan.getType())){
            	 textview.setText(plan.getShowTime()+"\n"+plan.getLanguage()+"  3D");
            	
            }
            else{
            	 textview.setText(plan.getShowTime()+"\n"+plan.getLanguage()+"  "+"数字");
            	
            }
           
           
   	       textview.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ws_btn));
            textview.setTextColor(Color.BLACK);
            
            // Style 1 is Typeface.BOLD.
            textview.setTypeface(Typeface.defaultFromStyle(1));

            // -1 means no button starts selected.
            if(index!=-1){
	           if(index==i){
	        	  textview.setSelected(true);
	           }
	        	   
            }
            viewlist.add(textview);
            myLinearLayout.addView(textview);

        } 
        
        map.put("textviewlist", viewlist);
        map.put("linearlayout", linearLayout);
		return map;
		
	}
	
	
	
     
	 
   
   
	//根据传入的list集合动态创建场次按钮
	public LinearLayout createPlanLayout(ArrayList list,String name,String filmId,String cinemaName,String date,String weekDay){
		// Copied into finals so the anonymous click listener can capture them.
		final String cName = cinemaName;
		final String d = date;
		final String w = weekDay;

		
		// This filtered list is what travels as the "list" extra, so "position" indexes into it
		// rather than into the caller's list.
		final ArrayList l = restroeList(list,d);
		
        final LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout myLinearLayout = null;
        for (int i = 0; i < l.size(); i++) {
        	
        	final CinemaPlan plan = (CinemaPlan)l.get(i);
        	final String lang = plan.getLanguage();
        	final String typ = plan.getType();
          final  String pid = ((CinemaPlan)l.get(i)).getPlanId();
            if(i%4==0){
               myLinearLayout = new LinearLayout(this.context);
               myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
               linearLayout.addView(myLinearLayout);
            }
            TextView textview = new TextView(this.context);
            String time = ((CinemaPlan)l.get(i)).getShowTime();
            textview.setGravity(Gravity.CENTER);          
            if("2D".equals(typ)){
                textview.setText(time+"\n"+lang+"  2D");
            }
            else if("3D".equals(typ)){
                textview.setText(time+"\n"+lang+"  3D");
            }
            else{
                textview.setText(time+"\n"+lang+"  数字");
            }
            // Captured per iteration so each button passes its own position.
            final int index = i; 
           textview.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.ws_btn));
           textview.setTextColor(Color.BLACK);
           textview.setTypeface(Typeface.defaultFromStyle(1));
           
            
            textview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

							// Each click opens CinemaSeatInfoActivity with the plan ID, cinema
							// name, language, type, date, weekday, the filtered list, the plan
							// itself and its position.
							Intent intent = new Intent(context,
									CinemaSeatInfoActivity.class);
								intent.putExtra("planId", pid);
								intent.putExtra("cinemaName", cName);
								intent.putExtra("language", lang);
								intent.putExtra("type", typ);
								intent.putExtra("date", d);
								intent.putExtra("weekDay", w);
								intent.putExtra("list", l);
								intent.putExtra("plan", plan);
								intent.putExtra("position", index);
							context.startActivity(intent);
                }
            });
            
            

            myLinearLayout.addView(textview);

        } 
                	
		return linearLayout;
		
	}
	
	


	protected void showDialog() {
		final Dialog dialog = new Dialog(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View dialogView = inflater.inflate(R.layout.custom_dialog, null);
		Button button = (Button)dialogView.findViewById(R.id.button);

		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题

		dialog.setContentView(dialogView);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.x = 0;
		lp.y = -1000;

		dialog.show();
		
		 // The dialog's only button just dismisses it.
		 button.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {

            	 dialog.dismiss();
             }		
		 });
		

	}
	
	
}
