/*
 * When run, reads the channel string from the context and decrypts it with the SDK's RSA public
 * key. A non-empty result becomes the shared agent value in SdkConstants.
 */
package com.zensavia.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.ChannelUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 渠道获取，并对agent做一次获取
 */
public final class ChannelAgentTask implements Runnable {
    final Context context;

    public ChannelAgentTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        String agentFromChannel = ChannelUtils.getChannel(context);
        // With no channel string, nothing is logged and DK_AGENT keeps its current value.
        if (!TextUtils.isEmpty(agentFromChannel)) {
            SdkLogUtils.i("InitConfigHelper", "initAgent before：" + agentFromChannel);
            byte[] agent = RSAUtils.decryptByPublicKey(agentFromChannel.getBytes(), SdkConstants.RSA_PUBLIC_KEY);
            // A null or empty decryption result leaves the previous DK_AGENT in place.
            if (agent != null && agent.length > 0) {
                SdkConstants.DK_AGENT = new String(agent);
            }
            SdkLogUtils.i("InitConfigHelper", "initAgent after：" + SdkConstants.DK_AGENT);
        }
    }
}
