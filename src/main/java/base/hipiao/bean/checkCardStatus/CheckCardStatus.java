package base.hipiao.bean.checkCardStatus;

/**
 * 会员卡状态
 */
public class CheckCardStatus {
}
