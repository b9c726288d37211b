/*
 * Records a device shake by setting a shared SDK flag; nothing here resets it.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.helper.ShakeSensorHelper;

public final class DeviceShakeListener implements ShakeSensorHelper.ShakeListener {
    @Override
    public final void onShake() {
        SdkConstants.isDeviceShake = true;
    }
}
