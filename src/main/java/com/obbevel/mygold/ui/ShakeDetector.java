/*
 * Static helper that feeds accelerometer readings into one shared SensorEventListener and calls
 * the single registered ShakeListener. Call init once to store the SensorManager and the listener,
 * then start to register for readings and stop to unregister. start before init does nothing. All
 * state is static, so a later init replaces the listener for every caller.
 */
package com.obbevel.mygold.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells one listener when the phone is shaken (the red packet that opens by shaking): init sets
 * the listener, start listens to the accelerometer, stop ends it.
 */
public class ShakeDetector {
    /** Acceleration beyond gravity, in g, that counts as a shake. */
    private static final float THRESHOLD = 1.5f;
    /** Shakes closer together than this count once. */
    private static final long MIN_GAP_MS = 500;

    public interface ShakeListener {
        void onShake();
    }

    private static SensorManager sensorManager;
    private static ShakeListener listener;
    /**
     * Starts at 0, so the first strong reading always passes the time-gap test.
     */
    private static long lastShake;

    private static final SensorEventListener SENSOR_LISTENER = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each axis is converted to units of g, so a phone at rest gives a total close to 1.
            float gx = event.values[0] / SensorManager.GRAVITY_EARTH;
            float gy = event.values[1] / SensorManager.GRAVITY_EARTH;
            float gz = event.values[2] / SensorManager.GRAVITY_EARTH;
            float g = (float) Math.sqrt(gx * gx + gy * gy + gz * gz);
            long now = System.currentTimeMillis();
            // The total must exceed 2.5 g. A reading of (0, 9.81, 24.5) m/s² gives about sqrt(1 +
            // 6.24) ≈ 2.69 g and counts, if more than 500 ms have passed since the last shake.
            if (g > 1 + THRESHOLD && now - lastShake > MIN_GAP_MS && listener != null) {
                lastShake = now;
                listener.onShake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void init(Context context, ShakeListener shakeListener) {
        // The application context is stored, so the static SensorManager holds no Activity.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        listener = shakeListener;
    }

    public static void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // On a device without an accelerometer, nothing is registered and no shake is reported.
        if (sensor != null) {
            // SENSOR_DELAY_GAME delivers readings often enough to catch a short jolt.
            sensorManager.registerListener(SENSOR_LISTENER, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public static void stop() {
        if (sensorManager != null) {
            // Unregisters the shared listener from every sensor it was registered for.
            sensorManager.unregisterListener(SENSOR_LISTENER);
        }
    }
}
