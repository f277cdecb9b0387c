/*
 * Holder for one snack item in the older format. It carries the unit price, the chosen quantity
 * and whether the description is expanded.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * 旧版卖品
 */
public class Snacks {

    private String goodId; // 商品ID
    private String name; // 名称
    private String desc; // 说明
    /**
     * A double, so totals over several items can pick up floating-point rounding.
     */
    private double price; // 单价
    /**
     * Starts at 0. The line total is price times count; for example, 2 at 15.5 gives 31.0.
     */
    private int count; // 份数
    private int type; // 0 收起说明，1 展开

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
