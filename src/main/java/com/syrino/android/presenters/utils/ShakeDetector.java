/*
 * Turns sensor readings into shake events. Each reading's vector length, in multiples of standard
 * gravity, is compared with a threshold. Hits at least 100 ms apart are counted, and the count
 * restarts after a gap of more than 3 s. The listener receives the running count.
 */
package com.syrino.android.presenters.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
    public interface OnShakeListener
    {
        void onShake( int count );
    }

    private OnShakeListener shakeListener;
    private long lastShakeTimeMillis;
    private int shakeCount;

    public void setOnShakeListener( OnShakeListener listener )
    {
        shakeListener = listener;
    }

    @Override
    public void onAccuracyChanged( Sensor sensor, int i )
    {

    }

    @Override
    public void onSensorChanged( SensorEvent event )
    {
        if( shakeListener == null )
        {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Dividing by standard gravity makes a device at rest read about 1.0.
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        final float shakeThreshold = 1.7f; // gForce to trigger shake
        // Example: readings (15, 5, 9.8) m/s² give roughly 1.9 g, which is above 1.7 and counts as
        // a shake.
        float gForce = (float) Math.sqrt( gX * gX + gY * gY + gZ * gZ );
        if( gForce > shakeThreshold )
        {
            final long delaySinceLastShake = 100; // prevent multiple shakes on one action
            long currentTimeMillis = System.currentTimeMillis();
            if( ( lastShakeTimeMillis + delaySinceLastShake ) <= currentTimeMillis )
            {
                final long resetCount = 3000;
                // The first shake resets the count too, because lastShakeTimeMillis starts at 0.
                if( ( lastShakeTimeMillis + resetCount ) < currentTimeMillis )
                {
                    shakeCount = 0;
                }

                lastShakeTimeMillis = currentTimeMillis;
                shakeCount++;
                shakeListener.onShake( shakeCount );
            }
        }
    }
}
