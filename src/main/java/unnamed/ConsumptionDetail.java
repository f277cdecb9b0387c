/*
 * Plain bean for the detail of one order, with eighteen String fields filled through setters after
 * the no-argument constructor. DetailHandler uses it to fill the detail screen. The cinema name
 * becomes the title, and buytime, ticketnum, cinemahall, playtime, summoney and paytype go into
 * the detail rows. pixname, language and format are joined into the film line. cinemaseat,
 * onemoney, issend, hipiaonumber and buyplace fill the seat, price, status and note views.
 */
package unnamed;

/**
 * 一笔消费（订单）的详情
 */
public class ConsumptionDetail {

    /**
     * Nothing is parsed or checked here: amounts and counts stay as text, and a value that was
     * never set stays null. DetailHandler hides the film, seat and price rows when pixname,
     * cinemaseat or onemoney is null or empty.
     */
    private String result, memberId, phonenum, cinemaname, pixname, language, playtime, ticketnum, cinemahall, cinemaseat, buytime, format, buyplace, issend, onemoney, summoney, hipiaonumber, paytype;

    public ConsumptionDetail() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getCinemaname() {
        return cinemaname;
    }

    public void setCinemaname(String cinemaname) {
        this.cinemaname = cinemaname;
    }

    public String getPixname() {
        return pixname;
    }

    public void setPixname(String pixname) {
        this.pixname = pixname;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getTicketnum() {
        return ticketnum;
    }

    public void setTicketnum(String ticketnum) {
        this.ticketnum = ticketnum;
    }

    public String getCinemahall() {
        return cinemahall;
    }

    public void setCinemahall(String cinemahall) {
        this.cinemahall = cinemahall;
    }

    public String getCinemaseat() {
        return cinemaseat;
    }

    public void setCinemaseat(String cinemaseat) {
        this.cinemaseat = cinemaseat;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getBuyplace() {
        return buyplace;
    }

    public void setBuyplace(String buyplace) {
        this.buyplace = buyplace;
    }

    public String getIssend() {
        // DetailHandler compares this value to "1" to decide whether the pickup SMS was sent. Any
        // other value, including null, reads as not sent.
        return issend;
    }

    public void setIssend(String issend) {
        this.issend = issend;
    }

    public String getOnemoney() {
        return onemoney;
    }

    public void setOnemoney(String onemoney) {
        this.onemoney = onemoney;
    }

    public String getSummoney() {
        return summoney;
    }

    public void setSummoney(String summoney) {
        this.summoney = summoney;
    }

    public String getHipiaonumber() {
        // Shown after the ticket-pickup label in the note line of the detail screen.
        return hipiaonumber;
    }

    public void setHipiaonumber(String hipiaonumber) {
        this.hipiaonumber = hipiaonumber;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }
}
