package com.galvavio.cell;

import android.os.AsyncTask;

import com.galvavio.common.CommonUtil;
import com.galvavio.entity.Global;
import com.galvavio.utility.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the cell readings (slot 0) and Wi-Fi readings (slot 1) to the network-location service
 * and hands the position and address of its reply back to the scanner.
 */
final class CellPostTask extends AsyncTask<JSONArray, Void, JSONObject> {
	private CellScanner owner;
	private int[] ids;
	private int cellId;

	CellPostTask(CellScanner owner, int[] ids, int cellId) {
		this.owner = owner;
		this.ids = ids;
		this.cellId = cellId;
	}

	@Override
	protected final JSONObject doInBackground(JSONArray... readings) {
		try {
			JSONObject request = new JSONObject();
			request.put("version", "1.1.0");
			request.put("request_address", true);
			request.put("address_language", "zh_CN");
			request.put("cell_towers", readings[0] == null ? new JSONArray() : readings[0]);
			request.put("wifi_towers", readings[1] == null ? new JSONArray() : readings[1]);
			// The location service is reached on the app's server setting.
			Global global = (Global) owner.getContext().getApplicationContext();
			String reply = HttpHelper.postJson(request.toString(), "http://" + global.getHost() + "/loc/json");
			return new JSONObject(reply).getJSONObject("location");
		} catch (Exception e) {
			owner.log("post error " + e.toString());
			return null;
		}
	}

	@Override
	protected final void onPostExecute(JSONObject location) {
		if (location == null || !location.has("latitude")) {
			owner.onPostResult(0.0D, 0.0D, null, ids, cellId);
			return;
		}
		owner.onPostResult(location.optDouble("latitude"), location.optDouble("longitude"),
				location.has("address") ? CommonUtil.parseAddress(location) : "", ids, cellId);
	}

}
