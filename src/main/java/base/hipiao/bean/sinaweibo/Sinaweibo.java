/*
 * Holds a token set in underscore-style fields: uid, access and refresh tokens, expiry values,
 * user name and a transaction field. Values are stored as given.
 */
package base.hipiao.bean.sinaweibo;

/**
 * 新浪微博授权信息
 */
public class Sinaweibo {

    private String uid;
    /**
     * Field and accessor names keep their underscores. Any code that maps these values by name
     * must use the same spelling.
     */
    private String access_token;
    /**
     * Text, not a number, so it must be parsed before it is used to work out an expiry time.
     */
    private String expires_in;
    private String remind_in;
    private String userName;
    private String refresh_token;
    /**
     * Its accessors are get_weibo_transaction and set_weibo_transaction, and a leading underscore
     * is kept after get and set.
     */
    private String _weibo_transaction;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRemind_in() {
        return remind_in;
    }

    public void setRemind_in(String remind_in) {
        this.remind_in = remind_in;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String get_weibo_transaction() {
        return _weibo_transaction;
    }

    public void set_weibo_transaction(String _weibo_transaction) {
        this._weibo_transaction = _weibo_transaction;
    }
}
