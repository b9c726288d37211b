package com.zensavia.sdk.core.callback;

import android.os.Bundle;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 自定义数据回调
 */

public interface CustomDataCallback {
    /**
     * 回调方法，接收自定义数据
     *
     * @param req      请求数据
     * @param resp     返回数据
     * @param cpBundle 自定义数据
     */
    void onCustomData(CustomData req, CustomData resp, Bundle cpBundle);
}
