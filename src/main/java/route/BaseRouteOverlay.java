/*
 * Base for route overlays on an AMap. Subclasses add polylines through addPolyline and keep
 * markers in the shared list, so clearOverlay can remove every recorded overlay and recycle the
 * cached bitmaps. setVisible acts on markers only, not polylines.
 */
package route;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示规划结果的路线、标记等覆盖物的基类。
 */

public class BaseRouteOverlay {
    private Bitmap startBitmap, endBitmap, busBitmap, driveBitmap, walkBitmap;
    /**
     * Each marker and polyline put on the map is recorded here so clearOverlay can remove it from
     * the map.
     */
    protected final List<Marker> markers = new ArrayList<Marker>();
    protected final List<Polyline> polylines = new ArrayList<Polyline>();
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap map;
    protected boolean visible = true;

    public BaseRouteOverlay(Context context) {
    }

    /**
     * 释放掉地图上所有的标记和路线。
     *
     */
    public void clearOverlay() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        // Each recycled bitmap is set to null, so a later clear skips it instead of recycling it
        // twice.
        recycleBitmaps();
    }

    private void recycleBitmaps() {
        if (startBitmap != null) {
            startBitmap.recycle();
            startBitmap = null;
        }
        if (endBitmap != null) {
            endBitmap.recycle();
            endBitmap = null;
        }
        if (busBitmap != null) {
            busBitmap.recycle();
            busBitmap = null;
        }
        if (driveBitmap != null) {
            driveBitmap.recycle();
            driveBitmap = null;
        }
        if (walkBitmap != null) {
            walkBitmap.recycle();
            walkBitmap = null;
        }

    }


    /**
     * 添加显示方案到地图上
     *
     */
    protected void addPolyline(PolylineOptions polylineOptions) {

        // Null options are ignored; map must already be set, and only a non-null returned polyline
        // is recorded for clearing.
        if (polylineOptions == null) {
            return;
        }
        Polyline polyline = map.addPolyline(polylineOptions);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * 设置此overlay中标记的可见性
     */
    public void setVisible(boolean isVisible) {
        // The flag is stored even when there are no markers yet.
        this.visible = isVisible;
        if (markers.isEmpty()) {
            return;
        }
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setVisible(isVisible);
        }
    }


}
