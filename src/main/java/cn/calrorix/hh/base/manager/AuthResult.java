package cn.calrorix.hh.base.manager;

import java.util.Map;

/** Alipay's answer to an authorisation (AuthTask.authV2): its status and the fields of its result. */
public class AuthResult {
    private final String resultStatus;
    private final String bizId;

    public AuthResult(Map<String, String> raw) {
        resultStatus = raw.get("resultStatus");
        String biz = null;
        for (String field : String.valueOf(raw.get("result")).split("&")) {
            if (field.startsWith("biz_id=")) biz = field.substring("biz_id=".length());
        }
        bizId = biz;
    }

    /** 9000: authorised. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getBizId() {
        return bizId;
    }
}
