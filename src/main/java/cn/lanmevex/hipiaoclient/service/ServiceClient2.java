/*
 * Wraps a set of member and cinema requests so UI code gets their results as Android messages.
 * Each static method builds a UserControl or CinemaControl typed by a result bean, passes its
 * string or file arguments, and supplies an anonymous callback that overrides the one show method
 * for that bean. When the callback fires, the bean goes into a pooled Message whose what is the
 * caller's flag, and that message is sent to the caller's Handler. The methods return nothing and
 * keep no state, so the flag is how one Handler tells several pending requests apart.
 */
package cn.lanmevex.hipiaoclient.service;

import android.os.Handler;
import android.os.Message;

import base.hipiao.a.business.adapter.CinemaCallBack;
import base.hipiao.a.business.adapter.UserCallBack;
import base.hipiao.a.businesscontrol.CinemaControl;
import base.hipiao.a.businesscontrol.UserControl;
import base.hipiao.bean.areabycity.AreaByCity;
import base.hipiao.bean.bindMobile4OldMember.BindMobile4OldMember;
import base.hipiao.bean.memberInfoById.MemberInfoById;
import base.hipiao.bean.memberaddress.MemberAddress;
import base.hipiao.bean.prizesbymemberid.PrizesByMemberId;
import base.hipiao.bean.queryAds.QueryAds;
import base.hipiao.bean.queryRefundTicketDetail.QueryRefundTicketDetail;
import base.hipiao.bean.redpackagecinemas.RedPackageCinemas;
import base.hipiao.bean.refundTicket.RefundTicket;
import base.hipiao.bean.startpic.StartPic;
import base.hipiao.bean.updatememberaddress.UpdateMemberAddress;
import base.hipiao.bean.updateusericon.UpdateUserIcon;

import java.io.File;

public class ServiceClient2 {

	// 查询用户所有红包
	public static void getPrizesByMemberId(final Handler handler, final int flag, String memberID) {
		// The bean class given first and the overridden show method name the same type; the
		// request arguments sit between the class and the callback.
		new UserControl<PrizesByMemberId>(PrizesByMemberId.class, memberID, new UserCallBack() {

			@Override
			public void showPrizesByMemberId(PrizesByMemberId prizesByMemberId) {
				// Message.obtain takes a message from the framework's pool; what carries the flag
				// and obj the bean, so flag 3 arrives in handleMessage as msg.what == 3 with a
				// PrizesByMemberId in msg.obj.
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = prizesByMemberId;
				// sendMessage queues the message on the Handler's looper, so the result is handled
				// on that Handler's thread, whichever thread runs the callback.
				handler.sendMessage(msg);
			}
		});
	}

	// 更新用户地址
	public static void UpdateMemberAddress(final Handler mHandler, final int flag, String memberID, String fullName, String address) {
		// memberID, fullName and address are passed by position in that order, so swapping two of
		// these strings would still compile.
		new UserControl<UpdateMemberAddress>(UpdateMemberAddress.class, memberID, fullName, address, new UserCallBack() {

			@Override
			public void showUpdateMemberAddress(UpdateMemberAddress updateMemberAddress) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = updateMemberAddress;
				mHandler.sendMessage(msg);
			}
		});
	}

	// 获取用户地址
	public static void getMemberAddress(final Handler mHandler, final int flag, String memberID) {
		new UserControl<MemberAddress>(MemberAddress.class, memberID, new UserCallBack() {

			@Override
			public void showMemberAddress(MemberAddress memberAddress) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = memberAddress;
				mHandler.sendMessage(msg);
			}
		});
	}

	// 获取启动页图片
	public static void getStartPic(final Handler mHandler, final int flag) {
		new CinemaControl<StartPic>(StartPic.class, "", new CinemaCallBack() {

			@Override
			public void showStartPic(StartPic startPic) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = startPic;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	// 获取更新用户图像
	public static void getUpdateUserIcon(final Handler mHandler, final int flag, String memberID,File file) {
		// The File is handed to UserControl together with the member id; this class does not read
		// it.
		new UserControl<UpdateUserIcon>(UpdateUserIcon.class, memberID,file, new UserCallBack() {

			@Override
			public void showUpdateUserIcon(UpdateUserIcon updateUserIcon) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = updateUserIcon;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	
	// 获取城市下的所有区域
	public static void getAreaByCity(final Handler mHandler, final int flag, String cityId) {
		new CinemaControl<AreaByCity>(AreaByCity.class, cityId, new CinemaCallBack() {

			@Override
			public void showAreaByCity(AreaByCity areaByCity) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = areaByCity;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	// 查询支持某红包的所有影院列表信息
	public static void getRedPackageCinemas(final Handler mHandler, final int flag, String memberID,String redpackageId) {
		// Red-package cinemas go through CinemaControl even though the call takes a member id
		// along with the red package id.
		new CinemaControl<RedPackageCinemas>(RedPackageCinemas.class, memberID,redpackageId, new CinemaCallBack() {

			@Override
			public void showRedPackageCinemas(RedPackageCinemas redPackageCinemas) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = redPackageCinemas;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	
	// 根据Id获取会员信息
	public static void getMemberInfoById(final Handler mHandler, final int flag, String memberID) {
		new UserControl<MemberInfoById>(MemberInfoById.class, memberID, new UserCallBack() {

			@Override
			public void showMemberInfoById(MemberInfoById memberInfoById) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = memberInfoById;
				mHandler.sendMessage(msg);
			}
		});
	}
	// 电影票退票申请
	public static void refundTicket(final Handler mHandler, final int flag, String memberID,String orderId,String refundReason) {
		// orderId and refundReason follow memberID by position, and the outcome reaches the
		// Handler as a RefundTicket.
		new UserControl<RefundTicket>(RefundTicket.class, memberID, orderId,refundReason, new UserCallBack() {

			@Override
			public void showRefundTicket(RefundTicket refundTicket) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = refundTicket;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	
	// 获取退票详情的信息
	public static void refundTicketDetail(final Handler mHandler, final int flag,String orderId) {
		// The refund detail is looked up by order id alone, with no member id.
		new UserControl<QueryRefundTicketDetail>(QueryRefundTicketDetail.class, orderId, new UserCallBack() {
			
			@Override
			public void showQueryRefundTicketDetail(QueryRefundTicketDetail queryRefundTicketDetail) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = queryRefundTicketDetail;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	
	//查询所有的广告
	public static void getQueryAds(final Handler mHandler, final int flag,String type) {
		// Ads are requested through UserControl, not CinemaControl, with type as the only
		// argument.
		new UserControl<QueryAds>(QueryAds.class, type, new UserCallBack() {

			@Override
			public void showQueryAds(QueryAds queryAds) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = queryAds;
				mHandler.sendMessage(msg);
			}
		});
	}
	
	
	
	//绑定旧会员
	public static void getBindMobile4OldMember(final Handler mHandler, final int flag,
			String memberId,
			String mobile,
			String valiCode,
			String outTime) {
		// Four strings are passed by position as memberId, mobile, valiCode and outTime; this
		// class checks none of them.
		new UserControl<BindMobile4OldMember>(BindMobile4OldMember.class,
				memberId,
				mobile,
				valiCode,
				outTime, 
				new UserCallBack() {
			@Override
			public void showBindMobile4OldMember(BindMobile4OldMember bindMobile4OldMember) {
				Message msg = Message.obtain();
				msg.what = flag;
				msg.obj = bindMobile4OldMember;
				mHandler.sendMessage(msg);
			}
		});
	}

	
}
