/*
 * Declares callbacks for four membership operations, each given one parsed bean, plus
 * showErrorMsg, which takes plain text and matches User and VCPayment, so one implementation
 * serves all three.
 */
package base.hipiao.a.businessDAO;

import base.hipiao.bean.bindhipiaomember.BindHipiaoMember;
import base.hipiao.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.hipiao.bean.unbindhipiaomember.UnBindHipiaoMember;
import base.hipiao.bean.verifyhipiaomember.VerifyHipiaoMember;

public interface HiPiaoMember {

	/** 注册嗨票会员 */
	public void showBindHipiaoMember(BindHipiaoMember msg);

	/** 检查嗨票会员状态 */
	public void showIsBindHipiaoMember(IsBindHipiaoMember msg);

	/** 验证会员 */
	public void showVerifyHipiaoMember(VerifyHipiaoMember msg);

	/** 会员注销 */
	public void showUnBindHipiaoMember(UnBindHipiaoMember msg);

	/**
	 * 错误信息回调
	 * 
	 * @param msg
	 *            错误信息
	 * */
	public void showErrorMsg(String msg);
}
