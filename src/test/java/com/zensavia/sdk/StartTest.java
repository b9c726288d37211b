package com.zensavia.sdk;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.testing.GameHost;
import com.zensavia.ui.helper.SpHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends GameHost {

    @Test
    public void initReachesOnSuccessAndStoresTheStartup() {
        server.setNotice("notice");
        startSdk();
        assertEquals("init:ok", heard.get(0));
        assertTrue(SdkConstants.userToken.length() > 0);
        assertEquals(1, SpHelper.getInteger("STARTUP_STATUS", 0));
        assertEquals("notice", SdkConstants.noticeInfo);
    }
}
