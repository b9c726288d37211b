package com.zensavia.sdk.utils;

import android.content.Context;

/**
 * 渠道串：打包时写入assets/dk_channel的一行文本（RSA私钥加密的渠道号，base64）
 */
public final class ChannelUtils {

    /**
     * 渠道串所在的asset文件名
     */
    public static final String CHANNEL_ASSET = "dk_channel";

    private ChannelUtils() {

    }

    /**
     * @return 渠道串（去掉首尾空白），没有该文件时为null
     */
    public static String getChannel(Context context) {
        String channel = SdkUtils.getAssetConfigs(context, CHANNEL_ASSET);
        // A missing file gives null, but a blank file gives an empty string, so callers must
        // handle both.
        return channel == null ? null : channel.trim();
    }
}
