/*
 * Holder for one voucher in the older format. It combines id, scope, expiry and amount with a
 * boolean selection flag that defaults to false.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * 旧版券（入场券、实物券、优惠券）
 */
public class Ticket {

    private String id; // 券ID
    private String goodsId; // 商品ID
    private String name; // 名称
    private String canUseCinema; // 适用影院
    private String canUseFilm; // 适用影片
    private String expireDate; // 有效期
    /**
     * A double amount, so summing several tickets can carry floating-point rounding.
     */
    private double money; // 金额
    /**
     * Spelled selcted in both the field and its accessors, so bean tools that look properties up
     * by name see selcted, not selected.
     */
    private boolean selcted; // 是否选中
    /**
     * Defaults to 0 until setType is called, and 0 matches none of the three listed kinds.
     */
    private int type; // 1 入场券，2 实物券，3 优惠券

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCanUseCinema() {
        return canUseCinema;
    }

    public void setCanUseCinema(String canUseCinema) {
        this.canUseCinema = canUseCinema;
    }

    public String getCanUseFilm() {
        return canUseFilm;
    }

    public void setCanUseFilm(String canUseFilm) {
        this.canUseFilm = canUseFilm;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isSelcted() {
        return selcted;
    }

    public void setSelcted(boolean selcted) {
        this.selcted = selcted;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
