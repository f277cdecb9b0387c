/*
 * Fixed mapping from format codes 1 to 4 to labels, with 4 as the catch-all. No method here maps
 * an unknown code.
 */
package cn.lanmevex.hipiaoclient.data;

/**
 * 影片制式，code 对应影片的 filmTypeId
 */
public enum MovieType {
    two_d(1, "2D"),
    three_d(2, "3D"),
    imax(3, "IMAX"),
    other(4, "其他");

    private int code;
    private String desc;

    private MovieType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
