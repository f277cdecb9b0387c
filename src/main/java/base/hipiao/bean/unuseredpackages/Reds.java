/*
 * Carries one red-packet record read from JSON: fetch time, amount, id, name, use state, owning
 * user id and a nested Redpackage object. Every value except the nested object is a string, so
 * amounts and states must be parsed before arithmetic or numeric comparison.
 */
package base.hipiao.bean.unuseredpackages;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 查询可用红包实体类
 */
public class Reds implements Serializable{

    @Expose
    private String fetchTime;
    private String redMoney;
    /**
     * Because Reds is Serializable, serializing an instance whose redpackage is non-null also
     * requires Redpackage to be serializable, otherwise Java throws NotSerializableException.
     */
    private Redpackage redpackage;
    private String redpackageId;
    private String redpackageName;
    private String useState;
    private String userId;//关联用户id：userId

    public String getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(String fetchTime) {
        this.fetchTime = fetchTime;
    }

    public String getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(String redMoney) {
        this.redMoney = redMoney;
    }

    public Redpackage getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(Redpackage redpackage) {
        this.redpackage = redpackage;
    }

    public String getRedpackageId() {
        return redpackageId;
    }

    public void setRedpackageId(String redpackageId) {
        this.redpackageId = redpackageId;
    }

    public String getRedpackageName() {
        return redpackageName;
    }

    public void setRedpackageName(String redpackageName) {
        this.redpackageName = redpackageName;
    }

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
