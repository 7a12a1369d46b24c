/*
 * Single-marker map overlay: it holds one OverlayItem built from the given coordinates, draws a
 * red dot with the item's title above the marker, and toasts the item's snippet when the marker is
 * tapped. The base ItemizedOverlay reads the list through size() and createItem(), so both must
 * stay in step with items.
 */
package com.galvavio.sydedex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.ItemizedOverlay;
import com.sydedex.mapapi.MapView;
import com.sydedex.mapapi.OverlayItem;
import com.sydedex.mapapi.Projection;

import java.util.ArrayList;
import java.util.List;

//1个marker 图层的情况
final class MarkerOverlay extends ItemizedOverlay {

	private List items = new ArrayList();// 存放OverlayItem 的数组
	private Drawable marker;
	private Context context;
	private double lat = 0;
	private double lon = 0;
	private String title = "";
	private String snippet = "";

	/**
	 * Overlay的构造函数，将marker传入并执行boundCenterBottom(marker)
	 * 
	 * @param marker
	 */
	public MarkerOverlay(Drawable marker, Context context, double lat,
			double lon, String title, String snippet) {
		// The marker is passed through boundCenterBottom before it reaches the base class.
		super(boundCenterBottom(marker));
		this.marker = marker;
		this.context = context;
		this.lat = lat;
		this.lon = lon;
		this.title = title;
		this.snippet = snippet;

		// 地理坐标
		GeoPoint point = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		// The item carries the title (drawn as the label) and the snippet (shown on a tap).
		items.add(new OverlayItem(point, title, snippet));

		// Called after the item is added, so the base class finds it through size() and
		// createItem().
		populate();// 转载这些标注的信息

		
	}

	// 实现抽象函数，利用数组获取对象
	@Override
	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	/**
	 * Overlay的绘制函数
	 */
	@Override
	public final void draw(android.graphics.Canvas canvas, MapView mapView,
			boolean shadow) {
		// 将经纬度变为本地坐标
		Projection projection = mapView.getProjection();
		// Walks the items from last to first; with the single item only index 0 runs.
		for (int index = size() - 1; index >= 0; index--) { // 遍历items

			// 获取items中的OverlayItem对象
			OverlayItem overLayItem = getItem(index);
			// 获取title
			String mapTitle = overLayItem.getTitle();

			// 获取对象中包含的GeoPoint对象，在转换成屏幕坐标
			Point point = projection.toPixels(overLayItem.getPoint(), null);

			// 画笔 paint
			Paint dotPaint = new Paint();
			dotPaint.setColor(Color.RED);
			canvas.drawCircle(point.x, point.y, 5, dotPaint);

			// 文字
			// 画笔 paint
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTextSize(15);
			// The title starts at the point's x and sits 25 pixels above the dot, left-aligned by
			// the default Paint.
			canvas.drawText(mapTitle, point.x, point.y - 25, paint);
		}
		
		// The base class draws after the dot and text, so the marker covers them where they
		// overlap.
		super.draw(canvas, mapView, shadow);
		boundCenterBottom(marker);
	}

	@Override
	protected final boolean onTap(int i) {
		setFocus(((OverlayItem) items.get(i)));
		Toast.makeText(context, ((OverlayItem) items.get(i)).getSnippet(),
				Toast.LENGTH_SHORT).show();
		// Returning true marks the tap as handled.
		return true;
	}

	@Override
	public final int size() {
		return items.size();
	}
}
