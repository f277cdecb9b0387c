/*
 * Wraps a single MemberInfo; getMember returns null until setMember is called.
 */
package base.hipiao.bean.memberInfoById;

/**
 * 会员信息
 */
public class MemberInfoById {

    private MemberInfo member;

    public MemberInfo getMember() {
        return member;
    }

    public void setMember(MemberInfo member) {
        this.member = member;
    }
}
