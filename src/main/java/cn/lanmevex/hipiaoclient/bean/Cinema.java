/*
 * Plain holder for one cinema in the older data format: setters store values as given and getters
 * return them, with no checks or conversions between the two. The position is kept as double
 * latitude and longitude, while the distance stays a ready-made string.
 */
package cn.lanmevex.hipiaoclient.bean;

/**
 * 旧版影院
 */
public class Cinema {

    private String cinemanumber; // 影院编号
    private String name; // 影院名
    private String address; // 地址
    private String tel; // 电话
    private String busline; // 公交线路
    private String descript; // 简介
    /**
     * Kept as a double, unlike CinemaLists, which holds the same coordinate as a string. Code that
     * moves data between the two classes must parse or format it.
     */
    private double latitude; // 纬度
    private double longitude; // 经度
    /**
     * Distance is stored as text, so sorting cinemas by it needs parsing first. Nothing here works
     * it out from latitude and longitude.
     */
    private String range; // 距离
    /**
     * Held as an int rather than a boolean, so each caller decides which numbers count as yes. It
     * reads 0 until the setter is called.
     */
    private int iscncard; // 是否支持会员卡
    /**
     * Also an int flag. Like iscncard, it defaults to 0 and is stored unchecked.
     */
    private int islockseat; // 是否可选座
    private int ctype;
    private int pstate;
    private int fstate;

    public String getCinemanumber() {
        return cinemanumber;
    }

    public void setCinemanumber(String cinemanumber) {
        this.cinemanumber = cinemanumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusline() {
        return busline;
    }

    public void setBusline(String busline) {
        this.busline = busline;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public int getIscncard() {
        return iscncard;
    }

    public void setIscncard(int iscncard) {
        this.iscncard = iscncard;
    }

    public int getIslockseat() {
        return islockseat;
    }

    public void setIslockseat(int islockseat) {
        this.islockseat = islockseat;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getPstate() {
        return pstate;
    }

    public void setPstate(int pstate) {
        this.pstate = pstate;
    }

    public int getFstate() {
        return fstate;
    }

    public void setFstate(int fstate) {
        this.fstate = fstate;
    }
}
