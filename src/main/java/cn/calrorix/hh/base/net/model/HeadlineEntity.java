package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class HeadlineEntity implements Serializable {
    private String senderId;

    public String getSenderId() {
        return senderId;
    }
}
