/*
 * Detects a shake from three-axis sensor readings and fires the listener once. onSensorChanged
 * samples at most every 50 ms and divides the size of the change in the three values by the
 * elapsed milliseconds, scaled by 10000. When the result reaches the threshold, it calls the
 * listener and unregisters through sensorManager, so that public field must be set by the caller
 * before a shake can be handled.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zensavia.sdk.utils.SdkLogUtils;

public final class ShakeSensorHelper implements SensorEventListener {
    public SensorManager sensorManager;
    public Sensor sensor;

    public Context context;
    private ShakeListener listener;
    /**
     * This threshold applies to the scaled value computed below and is not a physical unit.
     */
    private final int speedThreshold = 100;
    private final int updateInterval = 50;
    /**
     * This starts at 0, so the first event passes the interval check with an interval equal to the
     * whole epoch time in milliseconds. Its speed is then negligible, and that event only seeds
     * lastX, lastY and lastZ.
     */
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public interface ShakeListener {

        void onShake();
    }

    public ShakeSensorHelper(Context context) {
        this.context = context;
    }

    final public void setOnShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;

        if (timeInterval >= updateInterval) {
            this.lastUpdateTime = currentTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float deltaX = x - lastX;
            float deltaY = y - lastY;
            float deltaZ = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            // For example, a change of (3, 4, 0) over 50 ms gives a length of 5, and 5 / 50 *
            // 10000 = 1000, which fires. The same change over 1000 ms gives 50, which does not.
            double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

            // With a null listener, nothing fires and the sensor stays registered, so readings
            // keep updating the last values.
            if (speed >= speedThreshold && null != listener) {
                listener.onShake();
                // Clearing the manager, sensor and listener makes the shake fire at most once.
                // Detecting another shake needs new fields, a new registration and a new listener.
                sensorManager.unregisterListener(this);
                sensorManager = null;
                sensor = null;
                listener = null;
                SdkLogUtils.i("ShakeSensorManagerHelper", "deltaX：" + deltaX + "---deltaY：" + deltaY + "---deltaZ：" + deltaZ);
                SdkLogUtils.i("ShakeSensorManagerHelper", "speed：" + speed);
                SdkLogUtils.i("ShakeSensorManagerHelper", "isDeviceShake");
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* Called when the accuracy of a sensor has changed. */
    }
}
