/*
 * Converts a latitude/longitude to Web Mercator pixel coordinates, applies a pixel offset fetched
 * from a remote service, and converts back. It returns a LatLng, or null when the response is
 * missing or malformed or anything throws.
 */
package com.galvavio.cell;

import com.galvavio.qqweibo.service.HttpHelper;

public final class GpsCoordinateUtil {
	private static String TAG = "GPSUtil";

	/**
	 * Adjust gps locaion if building within china
	 * 
	 * @param lat
	 *            latitude of the location
	 * @param lng
	 *            longitude of the location
	 * @return LatLng address after adjusted
	 */
	public static LatLng adjustLocation(double lat, double lng) {
		LatLng adjustLatlng = null;
		try {
			String strUrl = "http://" + com.galvavio.entity.Global.offsetHost + "/guidebeemap/offsetinchina.php";

			strUrl = strUrl + "?lng=" + String.valueOf(lng);
			strUrl = strUrl + "&lat=" + String.valueOf(lat);
			String message = "adjustlocation " + strUrl;

			new HttpHelper();
			String strResponse = HttpHelper.get(strUrl, "");

			if (strResponse != null) {
				int intPos = strResponse.indexOf(",");
				// The response is read as "offsetX,offsetY"; with no comma, or a comma at index 0,
				// the result stays null.
				if (intPos > 0) {
					int TILE_SIZE = 256;

					double sinLatitude = Math.sin(lat
							* Math.PI / 180);
					// The world is TILE_SIZE * 262144 pixels wide; for lat 0 and lng 0, both
					// pixelY and x come out at half that width, 33554432.
					double pixelY = (0.5 - Math.log((1 + sinLatitude)
							/ (1 - sinLatitude)) / (4 * Math.PI))
							* TILE_SIZE * 262144;

					double pixelX, offsetX, offsetY;
					offsetX = Double.valueOf(strResponse.substring(0, intPos)
							.trim());
					offsetY = Double.valueOf(strResponse.substring(intPos + 1)
							.trim());

					double x = (lng + 180) * TILE_SIZE * 262144 / 360;
					pixelX = x + offsetX;

					double y = pixelY + offsetY;
					// With k = (0.5 - y / width) * 4π, (e^k - 1) / (e^k + 1) equals the sine of
					// the latitude, so asin undoes the pixelY formula.
					double latitude = Math.asin((Math.pow(Math.E,
							(0.5 - y / (TILE_SIZE * 262144)) * 4 * Math.PI) - 1)
							/ (Math.pow(Math.E,
									(0.5 - y / (TILE_SIZE * 262144)) * 4 * Math.PI) + 1))
							* 180
							/ Math.PI;
					double longitude = (pixelX * 360) / (TILE_SIZE * 262144)
							- 180;
					Double lat2 = latitude;
					Double lng2 = longitude;
					// LatLng takes longitude first.
					adjustLatlng = new LatLng(lng2, lat2);
					String msg = "adjustLoction" + adjustLatlng.lat + "-"
							+ adjustLatlng.lng;
				}
			}

		} catch (Exception e) {
			String msg = "gps adjustLoction error" + e.toString();
			e.printStackTrace();
			adjustLatlng = null;
		}
		return adjustLatlng;
	}
}
