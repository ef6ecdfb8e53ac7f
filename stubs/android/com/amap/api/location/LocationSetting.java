/*
 * Part of the AMap stand-ins (the device's location service and AMap's map services can't be had
 * here): the one place the stand-ins take "where the device is" from. The system property
 * xingxian.location holds "latitude,longitude" (e.g. -Dxingxian.location=31.2304,121.4737); while
 * it is not set, the device is at a fixed point, Tian'anmen Square in Beijing.
 */
package com.amap.api.location;

public final class LocationSetting {

	public static final String PROPERTY = "xingxian.location";

	public static final double DEFAULT_LATITUDE = 39.908823;
	public static final double DEFAULT_LONGITUDE = 116.397470;

	private LocationSetting() {
	}

	/**
	 * The set point as {latitude, longitude}, or null when the setting holds no valid pair.
	 */
	public static double[] read() {
		String value = System.getProperty(PROPERTY);
		if (value == null || value.trim().length() == 0) {
			return new double[] { DEFAULT_LATITUDE, DEFAULT_LONGITUDE };
		}
		String[] parts = value.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			double latitude = Double.parseDouble(parts[0].trim());
			double longitude = Double.parseDouble(parts[1].trim());
			if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
				return null;
			}
			return new double[] { latitude, longitude };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
