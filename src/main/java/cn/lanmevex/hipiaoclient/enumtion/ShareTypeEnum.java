/*
 * Lists the five share targets a share action can choose from.
 */
package cn.lanmevex.hipiaoclient.enumtion;

public enum ShareTypeEnum {
		SINA, WEIXIN, WEIXINFRRIEND, TENGXUN, DUANXIN
}
