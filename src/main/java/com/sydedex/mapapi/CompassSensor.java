/*
 * Holds at most one orientation listener on the system sensor service and ties its registration to
 * the module lifecycle. setListener swaps the listener and registers it, pause unregisters, resume
 * registers again, and release drops the listener until the next setListener.
 */
package com.sydedex.mapapi;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

final class CompassSensor extends MapModule {
	private SensorListener listener;
	private SensorManager sensorManager;

	public CompassSensor(Mediator mediator, Context context) {
		super(mediator, context);
		listener = null;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Exceptions from the sensor service are swallowed, so unregistering never throws, and it does
	 * nothing without a listener.
	 */
	private void unregister() {
		if (listener != null)
			try {
				sensorManager.unregisterListener(listener);
			} catch (Exception exception) {
			}
	}

	private boolean register() {
		boolean flag = false;
		if (listener != null)
			try {
				// Registers for the orientation sensor at game rate; returns false if there is no listener
				// or registration fails.
				flag = sensorManager.registerListener(listener, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_GAME);
			} catch (Exception exception) {
			}
		return flag;
	}

	/**
	 * Unregistering first stops the previous listener from staying attached. The result is whether
	 * the new listener registered, and it is false for null.
	 */
	public final boolean setListener(SensorListener sensorlistener) {
		unregister();
		listener = sensorlistener;
		return register();
	}

	@Override
	public final void pause() {
		unregister();
	}

	@Override
	public final void resume() {
		register();
	}

	public final void release() {
		unregister();
		listener = null;
	}
}
