/*
 * Wraps the SmAntiFraud SDK as a lazily created singleton. init configures and starts the SDK from
 * server-supplied auth info, and getDeviceId then returns the SDK's device id, or an empty string
 * before init.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;

import cn.calrorix.hh.base.net.model.SmAuthInfo;

import com.ishumei.smantifraud.SmAntiFraud;

import x.lib.utils.XLog;

/**
 * 反欺诈管理器
 */

public class AntiFraudManager {

    public static AntiFraudManager instance;
    /**
     * This is set only after SmAntiFraud.create returns, so getDeviceId asks the SDK only once
     * init has run.
     */
    public boolean initialized = false;

    public static AntiFraudManager getInstance() {
        if (instance == null) {
            synchronized (AntiFraudManager.class) {
                if (instance == null) {
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, SmAuthInfo authInfo) {
        XLog.i(">>> SmAntiFraud.create <<<");
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(authInfo.getOrganization());
        option.setAppId(authInfo.getAppId());
        option.setPublicKey(authInfo.getAndroidPublicKey());
        SmAntiFraud.create(context, option);
        initialized = true;
    }

    public String getDeviceId() {
        String deviceId = "";
        if (initialized) {
            deviceId = SmAntiFraud.getDeviceId();
            // 如果deviceId超过4KB，就不保存了
            if (deviceId.length() > 4096)
                deviceId = "";
        }
        return deviceId;
    }
}
