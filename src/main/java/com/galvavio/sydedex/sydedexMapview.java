/*
 * Map screen for one place passed in the launching intent. onCreate reads lat, lon, title, address
 * and islocation, then either only centers and zooms on the place, or also adds a MarkerOverlay
 * and points the target button back at it. The route button leads through
 * TransportPickClickListener and TravelModeDialogListener to planRoute, which swaps the shown
 * RouteOverlay for the first route found. Route-event, drag and gesture callbacks do nothing and
 * return false where a value is expected.
 */
package com.galvavio.sydedex;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvavio.R;
import com.galvavio.utility.ToastUtil;
import com.sydedex.mapapi.GeoPoint;
import com.sydedex.mapapi.MapActivity;
import com.sydedex.mapapi.MapController;
import com.sydedex.mapapi.MapView;
import com.sydedex.mapapi.MyLocationOverlay;
import com.sydedex.mapapi.Route;
import com.sydedex.mapapi.RouteMessageHandler;
import com.sydedex.mapapi.RouteOverlay;

import java.io.IOException;
import java.util.List;

public class sydedexMapview extends MapActivity implements RouteMessageHandler,GestureDetector.OnGestureListener{

	/**
	 * Shared with the click listeners in this package, which move the map through it.
	 */
	MapController mapController;
	MyLocationOverlay locationOverlay;
	private MapView mapView;

	// 路线规划 结果
	private List routes;

	// 起终点信息
	private Route.FromAndTo routeEndpoints;
	// 当前规划结果图层
	private RouteOverlay routeOverlay;
	// 上次规划结果图层
	private RouteOverlay lastRouteOverlay;
	// 目标位置
	GeoPoint targetLocation;
	// 当前位置
	GeoPoint myLocation;
	/**
	 * Never null after onCreate, because a missing extra becomes empty.
	 */
	String title="";// 添加标签
	private String address="";
	// 从地址跳转过来
	private boolean fromLocation = false;
	
	/**
	 * Zero when the extra is missing; in the islocation case onCreate treats a latitude of 0 as no
	 * location.
	 */
	double lat=0;// 纬度
	double lon=0;// 经度
	private String logTag="sydedexMapview";
	// 交通工具选择对话框
	AlertDialog transportDialog = null;
	// 当前选中交通工具旅行模式
	int travelMode = 0;
	// 上次成功规划的路线类型 (-1: none yet, so bus mode 0 can be the first route)
	private int routeMode = -1;

	

	/**
	 * 获取路线并在地图上显示
	 * 
	 * @param mode 路线类型
	 */
	public final void planRoute(int mode) {
		// Both endpoints are needed, and a mode equal to the last success is skipped: after bus
		// mode 0 succeeds, picking bus again returns here.
		if (myLocation == null || targetLocation == null || routeMode == mode) {
			
			return;
		}

		try {
			// 获取路径规划起终点坐标
			GeoPoint s = myLocation;
			GeoPoint e = targetLocation;
			if (s == null || s.equals("") || e == null || e.equals("")) {
				
				return;
			}
			routeEndpoints = new Route.FromAndTo(s, e);
			// 计算获得线路结果
			
			try {
				// The old overlay is removed before the calculation, so after a failure the map no
				// longer shows the previous route.
				if (routeOverlay != null) {
                    
					routeOverlay.removeFromMap(mapView);
					
				}
				// Only the first route is displayed; an empty list adds no overlay and leaves
				// routeMode unchanged.
				routes = Route.calculateRoute(this, routeEndpoints, mode);
				if (routes.size() > 0) {
					routeOverlay = new RouteOverlay(this, (Route) routes
							.get(0));
					// 注册拖动事件监听器
					routeOverlay.registerRouteMessage(this);
					// 添加到地图上显示
					routeOverlay.addToMap(mapView);
					lastRouteOverlay = routeOverlay;
					// routeMode changes only here, so a failed attempt can be retried in the same
					// mode.
					routeMode = mode;
					mapView.setOnTouchListener(null);
				}
			}
			// 捕获网络异常
			catch (IOException e1) {
				// A network failure is reported and ends the call here.
				ToastUtil.showToastMessage(this, "网络异常");
				e1.printStackTrace();
			}
			// 捕获路线查询参数错误
			catch (IllegalArgumentException e2) {
				e2.printStackTrace();
				ToastUtil.showToastMessage(this, "参数不正确");
				// Both rethrown exceptions reach the outer catches, which swallow them, so no
				// Exception leaves planRoute.
				throw new IllegalArgumentException();
			}
			// 捕获其他异常
			catch (Exception e3) {
				e3.printStackTrace();
				ToastUtil.showToastMessage(this, "路径查询异常");
				throw new Exception();
			}
			

			 finally{
			 // Runs on every path, including the rethrows, and clears any touch listener on the
			 // map.
			 mapView.setOnTouchListener(null);
			
			 }
			

		} catch (IllegalArgumentException ide) {

		} catch (Exception e) {

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bdmap_view);
		
		// 返回键
		((Button) findViewById(R.id.LeftButon2))
				.setOnClickListener(new MapFinishClickListener(this));

		Intent intent = getIntent();

		// Missing extras give 0 and false here; title and address may be null.
		lat = intent.getDoubleExtra("lat", 0);
		lon = intent.getDoubleExtra("lon", 0);
		title = intent.getStringExtra("title");
		address = intent.getStringExtra("address");
		fromLocation = intent.getBooleanExtra("islocation", false);

		if (title == null) {
			title = "";
		}
		// 显示商户名称
		TextView titleTxV = (TextView) findViewById(R.id.TopTitleTextView2);
		titleTxV.setText(title);
		// 获得地图空间
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(true);
		// 获得地图控制器
		mapController = mapView.getController();
        
		
		// 创建手机图标对象
		locationOverlay = new MyLocationOverlay(this, mapView);
		// 启动我的位置图层
		locationOverlay.enableMyLocation();
		// 显示系统提供的指南针
		locationOverlay.enableCompass();
		// 显示图层
		mapView.getOverlays().add(locationOverlay);

		// 创建要在地资料上标注图标的对象
		Drawable marker = getResources().getDrawable(R.drawable.location2);
		// 设置边界
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
				.getIntrinsicHeight());

		// 回到目标位置按钮
		Button targetButton = (Button) findViewById(R.id.RightButtom2);

		// 定位按钮
		((Button) findViewById(R.id.location2))
				.setOnClickListener(new LocateClickListener(this));

		// 选择交通工具并规划路线按钮
		Button routeButton = (Button) findViewById(R.id.RightButtom3);
		
		// Routes are planned only through the travel dialog this button opens.
		routeButton.setOnClickListener(new TransportPickClickListener(this));
		
		// 通过是否从地址跳转过来判断是显示路线还是定位
		if (fromLocation) {
			
			// In the islocation case a zero latitude skips centering and leaves the target and
			// route buttons visible.
			if (lat != 0) {
				targetButton.setVisibility(View.GONE);
				routeButton.setVisibility(View.GONE);
				GeoPoint point = new GeoPoint((int) (lat * 1e6),
	                    (int) (lon * 1e6));
	            mapController.animateTo(point);
	            mapController.setZoom(18);
			}
			
		} else {

			GeoPoint point = new GeoPoint((int) (lat * 1e6),
					(int) (lon * 1e6));
			mapController.animateTo(point);
			mapController.setZoom(18);
			
			// The address becomes the snippet shown when the marker is tapped.
			mapView.getOverlays().add(
					new MarkerOverlay(marker, this, lat, lon, title,address));
			// The listener keeps the same point used for the first centering.
			targetButton.setOnClickListener(new NavigateClickListener(this,point));
			

		}

	}


	
	@Override
	public boolean onRouteEvent(MapView arg0, RouteOverlay arg1, int arg2, int arg3) {
		
		// Returning false leaves route events unhandled.
		return false;
	}


	 
	@Override
	public void onDrag(MapView arg0, RouteOverlay arg1, int arg2, GeoPoint arg3) {
	    
	}



	@Override
	public void onDragBegin(MapView arg0, RouteOverlay arg1, int arg2, GeoPoint arg3) {
	    
	}



	@Override
	public void onDragEnd(MapView arg0, RouteOverlay arg1, int arg2, GeoPoint arg3) {
	    
	}



	@Override
	public boolean onDown(MotionEvent e) {
		// Every gesture callback returns false, so none of them consumes an event.
		return false;
	}



	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}



	@Override
	public void onLongPress(MotionEvent e) {
		
	}



	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}



	@Override
	public void onShowPress(MotionEvent e) {
		
	}



	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}



	
}
