/*
 * Draws an AMap driving route as one textured polyline. addToMap starts a fresh PolylineOptions,
 * adds the start point, then the polyline points of each DrivePath step in order, then the end
 * point, and passes the result to addPolyline. Any exception while building, drawing or clearing
 * is logged instead of thrown.
 */
package route;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import com.sytavio.driver.R;

/**
 * 驾车规划结果的路线覆盖物
 */

public class DriveRouteOverlay extends BaseRouteOverlay {
	private List<LatLng> routePoints;
	protected List<LatLonPoint> waypoints;
	protected PolylineOptions polylineOptions;
	private int routeStep = 2;
	private DrivePath drivePath;

	public DriveRouteOverlay(Context context) {
		super(context);
	}

	/**
	 * Converts start and end to LatLng at construction; the one-argument constructor leaves map
	 * null, so addToMap then draws nothing.
	 */
	public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
							 LatLonPoint latLonStart, LatLonPoint latLonend, List<LatLonPoint> list) {
		this(context);
		map = amap;
		drivePath = path;
		startPoint = toLatLng(latLonStart);
		endPoint = toLatLng(latLonend);
		this.waypoints = list;
	}

	private void buildPolylineOptions() {
		polylineOptions = null;
		// Each call replaces the options, so a second addToMap draws a new line instead of
		// extending the first one.
		polylineOptions =new PolylineOptions();
		polylineOptions.setUseTexture(true)
			 .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.route_track_texture))
			 .width(50f);
	}

	/**
	 * 删除覆盖物
	 */
	@Override
	public void clearOverlay(){
		try {
			super.clearOverlay();
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	/**
	 * Needs polylineOptions and routePoints to exist already, as addToMap sets them up; a null
	 * path adds no middle points.
	 */
	protected void addRoutePath() {
		if (drivePath == null) {
			return;
		}

		List<DriveStep> steps = drivePath.getSteps();

		for (DriveStep step : steps) {
			LogUtils.logVerbose("addRoutePath:"+step.getAction()+":"+ step.getTolls());
			for(LatLonPoint latLonPoint:step.getPolyline()){
				polylineOptions.add(toLatLng(latLonPoint));
				routePoints.add(toLatLng(latLonPoint));
			}
		}
	}

	/**
	 * 绘制路线
	 */
	private void drawRoute() {
		addPolyline(polylineOptions);
	}

	public LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	public void addToMap() {
		buildPolylineOptions();
		try {
			// The check comes after the options are rebuilt, so a null map still leaves fresh
			// options but draws nothing.
			if (map == null) {
				return;
			}
			routePoints=new ArrayList<>();
			polylineOptions.add(startPoint);
			addRoutePath();
			polylineOptions.add(endPoint);
			drawRoute();
		}catch (Exception e){
			LogUtils.logException(e);
		}
	}
}
