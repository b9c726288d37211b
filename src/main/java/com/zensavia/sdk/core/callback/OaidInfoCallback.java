package com.zensavia.sdk.core.callback;

/**
 * OAID回调
 */
public interface OaidInfoCallback {
    /**
     * @param code      OAID库的结果码
     * @param isSupport 设备是否支持OAID
     * @param oaid      OAID，可能为空
     */
    void onOaidResult(int code, boolean isSupport, String oaid);
}
