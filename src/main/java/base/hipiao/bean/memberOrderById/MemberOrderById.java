/*
 * Holds a member's order reply: meg, status and a list of OrderList entries. The list is stored
 * and returned by reference, so changes made through that list show through getOrderList.
 */
package base.hipiao.bean.memberOrderById;

import java.util.List;

/**
 * 会员订单列表
 */
public class MemberOrderById {

    private String meg;
    private String status;
    private List<OrderList> orderList;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrderList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderList> orderList) {
        this.orderList = orderList;
    }
}
