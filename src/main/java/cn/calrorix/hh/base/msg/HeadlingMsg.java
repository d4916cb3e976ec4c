package cn.calrorix.hh.base.msg;

public class HeadlingMsg {
    private String msgContent;

    public String getMsgContent() { return msgContent; }
}
