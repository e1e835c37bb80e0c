/*
 * Registers for the default accelerometer at game rate as soon as it is built, then turns each
 * reading into one of two outputs depending on which public constructor was used: per-axis change
 * rates, or a shake magnitude that is reported only above a threshold. Both modes share the stored
 * previous axis values and timestamp. Callers must call release to stop the updates.
 */
package org.prilarex.mobile.ui.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ZAccelerometer implements SensorEventListener {
	/**
	 * The shake speed computed in onCheckShake must exceed this value before the listener is
	 * notified.
	 */
	private static final int SHAKE_THRESHOLD = 100;
	
	private enum EAccelerometerType{
		Speed,
		Shake
	}
	
	public interface IZSensorShakeListener{
		void onShakeChanged(float value);
	}
	
	public interface IZAccelerometerListener{
		void onAccelerometerSpeed(float x, float y, float z);
	}

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private float mPrevX, mPrevY, mPrevZ;
	private long mPrevTime;
	
	private IZSensorShakeListener mShakeListener;
	private IZAccelerometerListener mListener;
	/**
	 * Set by the public constructor and used by onSensorChanged to pick a handler; if an event
	 * arrives while it is still null, neither branch runs.
	 */
	private EAccelerometerType mType;
	
	public ZAccelerometer(Context context, IZAccelerometerListener listener){
		this(context);
		this.mListener = listener;
		this.mType = EAccelerometerType.Speed;
	}

	public ZAccelerometer(Context context, IZSensorShakeListener shakeListener){
		this(context);
		this.mShakeListener = shakeListener;
		this.mType = EAccelerometerType.Shake;
	}
	
	private ZAccelerometer(Context context){
		SensorManager cmsensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensor = cmsensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mPrevX = 0f;
		mPrevY = 0f;
		mPrevZ = 0f;
		mPrevTime = 0;
		cmsensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		mSensorManager = cmsensorManager;
	}

	/**
	 * Unregisters this object from every sensor it was registered for, which stops all further
	 * callbacks.
	 */
	public void release(){
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mType == EAccelerometerType.Speed){
			onCheckSpeed(event);
		} else
		if (mType == EAccelerometerType.Shake){
			onCheckShake(event);
		}
	}

	private void onCheckSpeed(SensorEvent event){
		long current = System.currentTimeMillis();
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Change per millisecond since the previous reading; for example, x going from 2 to 5 over
		// 20 ms gives 0.15.
		float fValuex = (x - mPrevX) / (current - mPrevTime);
		float fValuey = (y - mPrevY) / (current - mPrevTime);
		float fValuez = (z - mPrevZ) / (current - mPrevTime);
		mPrevX = x;
		mPrevY = y;
		mPrevZ = z;
		mPrevTime = current;
		if (mListener != null){
			mListener.onAccelerometerSpeed(fValuex, fValuey, fValuez);
		}
	}
	
	private void onCheckShake(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Readings 100 ms or less after the last accepted one are dropped without updating the
		// stored values, so each comparison spans more than 100 ms.
		if ((currentTime - mPrevTime) > 100) {
			long diffTime = (currentTime - mPrevTime);
			mPrevTime = currentTime;
			// The three axis changes are summed before taking the magnitude; for example, a summed
			// change of 3 over 200 ms gives 3 / 200 * 10000 = 150, which passes the threshold.
			float speed = Math.abs(x + y + z - mPrevX - mPrevY - mPrevZ) / diffTime * 10000;
			if (speed > SHAKE_THRESHOLD){
				if (mShakeListener != null){
					mShakeListener.onShakeChanged(speed);
				}
			}
			mPrevX = x;
			mPrevY = y;
			mPrevZ = z;
			mPrevTime = currentTime;
		}
	}
}
