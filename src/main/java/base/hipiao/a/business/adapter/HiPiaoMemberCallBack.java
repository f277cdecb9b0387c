/*
 * Empty defaults for the HiPiaoMember callback methods, letting a subclass override only the
 * member binding results it handles.
 */
package base.hipiao.a.business.adapter;

import base.hipiao.a.businessDAO.HiPiaoMember;
import base.hipiao.bean.bindhipiaomember.BindHipiaoMember;
import base.hipiao.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.hipiao.bean.unbindhipiaomember.UnBindHipiaoMember;
import base.hipiao.bean.verifyhipiaomember.VerifyHipiaoMember;

public abstract class HiPiaoMemberCallBack implements HiPiaoMember {

	@Override
	public void showIsBindHipiaoMember(IsBindHipiaoMember isBindHipiaoMember) {

	}

	@Override
	public void showVerifyHipiaoMember(VerifyHipiaoMember verifyHipiaoMember) {

	}

	@Override
	public void showBindHipiaoMember(BindHipiaoMember bindHipiaoMember) {

	}

	@Override
	public void showUnBindHipiaoMember(UnBindHipiaoMember unBindHipiaoMember) {

	}

	/**
	 * Receives a plain string rather than a bean; the default discards it, so failures stay
	 * invisible unless this is overridden.
	 */
	@Override
	public void showErrorMsg(String message) {

	}

}
