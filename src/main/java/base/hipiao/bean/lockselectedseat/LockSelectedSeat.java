package base.hipiao.bean.lockselectedseat;

/**
 * 说明：锁定所选座位后的状态
 */
public class LockSelectedSeat {
}
