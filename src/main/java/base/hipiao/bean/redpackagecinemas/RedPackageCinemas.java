/*
 * Holds a list of Cinemas and nothing else.
 */
package base.hipiao.bean.redpackagecinemas;

import java.util.List;

/**
 * 红包适用影院
 */
public class RedPackageCinemas {

    /**
     * Null until set; the same reference is passed in and out with no copy.
     */
    private List<Cinemas> cinemas;

    public List<Cinemas> getCinemas() {
        return cinemas;
    }

    public void setCinemas(List<Cinemas> cinemas) {
        this.cinemas = cinemas;
    }
}
