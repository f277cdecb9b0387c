/*
 * Pairs a status string with the member's Card entries; the field and accessors use ArrayList
 * rather than List, so callers must supply that concrete type.
 */
package base.hipiao.bean.memberCardById;

import java.util.ArrayList;

/**
 * 会员卡列表
 */
public class MemberCardById {

    private String status;
    private ArrayList<Card> cards;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }

    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
    }
}
