/*
 * Carries only the status string returned for a feedback submission; it is null until set.
 */
package base.hipiao.bean.feedback;

/**
 * 意见反馈
 */
public class Feedback {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
