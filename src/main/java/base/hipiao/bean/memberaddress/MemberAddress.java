/*
 * Holds a member's delivery address and fullName as two strings, returned exactly as set and null
 * until set.
 */
package base.hipiao.bean.memberaddress;

/**
 * 会员收货地址
 */
public class MemberAddress {

    private String address;
    private String fullName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
