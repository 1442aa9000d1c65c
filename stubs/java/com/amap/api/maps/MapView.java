// Stand-in for AMap's MapView (com.amap.api navi-3dmap jar, dropped: its map needs a device and a
// GL renderer): holds the AMap, passes the lifecycle on to it and turns taps into marker and map
// clicks; it draws the lines, areas and markers as plain shapes.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray("amap_camera");
            if (camera != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
            }
        }
    }

    public void onResume() {
        map.onResume();
    }

    public void onPause() {
        map.onPause();
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraPosition().target;
        outState.putDoubleArray("amap_camera", new double[]{target.latitude, target.longitude, map.getCameraPosition().zoom});
    }

    /**
     * Only a tap (a down and an up within the touch slop) reaches the map in this stub; AMap's
     * MapView also pans, zooms, rotates and tilts the map on drags and pinches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        for (Polygon polygon : map.getPolygons()) {
            if (polygon.isVisible()) {
                drawPath(canvas, polygon.getPoints(), true, polygon.getFillColor(), 0);
                drawPath(canvas, polygon.getPoints(), true, polygon.getStrokeColor(), polygon.getStrokeWidth());
            }
        }
        for (Circle circle : map.getCircles()) {
            if (circle.isVisible() && circle.getCenter() != null) {
                float[] c = map.toScreen(circle.getCenter());
                double meters = 2 * Math.PI * 6378137 / 360;
                LatLng edge = new LatLng(circle.getCenter().latitude,
                        circle.getCenter().longitude + circle.getRadius() / (meters * Math.cos(Math.toRadians(circle.getCenter().latitude))));
                float r = Math.abs(map.toScreen(edge)[0] - c[0]);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c[0], c[1], r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(circle.getStrokeWidth());
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(c[0], c[1], r, paint);
            }
        }
        for (Polyline polyline : map.getPolylines()) {
            if (polyline.isVisible()) {
                drawPath(canvas, polyline.getPoints(), false, polyline.getColor(), polyline.getWidth());
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.isVisible() && marker.getPosition() != null) {
                float[] p = map.toScreen(marker.getPosition());
                if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                    canvas.drawBitmap(marker.getIcon().getBitmap(), p[0] - marker.getIcon().getWidth() / 2f,
                            p[1] - marker.getIcon().getHeight(), null);
                } else {
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(p[0], p[1] - 8 * density, 8 * density, paint);
                }
            }
        }
        // This stub draws the user's location as a fixed blue dot, while AMap draws the icon,
        // stroke and accuracy fill set by MyLocationStyle.
        if (map.getMyLocation() != null) {
            float[] p = map.toScreen(new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p[0], p[1], 6 * density, paint);
        }
    }

    private void drawPath(Canvas canvas, List<LatLng> points, boolean close, int color, float width) {
        if (points.size() < 2) {
            return;
        }
        android.graphics.Path path = new android.graphics.Path();
        for (int i = 0; i < points.size(); i++) {
            float[] p = map.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        if (close) {
            path.close();
        }
        paint.setColor(color);
        paint.setStyle(width > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(width);
        canvas.drawPath(path, paint);
    }
}
