/*
 * Immutable BSSID, SSID and level triple whose natural order runs by absolute level, so with
 * negative levels the strongest comes first.
 */
package com.galvavio.cell;

public final class WifiSignal implements Comparable {
	private String bssid;
	private String ssid;
	private int level;

	public WifiSignal(String bssid, String ssid, int level) {
		this.bssid = bssid;
		this.ssid = ssid;
		this.level = level;
	}

	public final String getBssid() {
		return bssid;
	}

	public final int getLevel() {
		return level;
	}

	public final String getSsid() {
		return ssid;
	}

	/**
	 * 比较信号强度 比较结果,1大往后排,-1小往前排
	 */
	@Override
	public final int compareTo(Object _another) {
		WifiSignal another = (WifiSignal) _another;
		int stopLevelA = Math.abs(this.level);
		int stopLevelB = Math.abs(another.level);
		// -40 against -70 gives 40 - 70 = -30, placing -40 before -70.
		return stopLevelA - stopLevelB;
	}
}
