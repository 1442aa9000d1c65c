// Stand-in for AMap's AmapNaviPage (com.amap.api navi-3dmap jar, dropped: its turn-by-turn
// navigation needs a device): hands the destination to a navigation app through a geo: intent.
package com.amap.api.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /**
     * Only the end point is used; the start, passed-by points and navigation type are ignored,
     * whereas AMap's page plans and runs the whole route in its own activity.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Poi end = params.getEnd();
        LatLng target = end == null ? null : end.getCoordinate();
        if (target == null) {
            fail(context, callback);
            return;
        }
        String label = end.getName() == null ? "" : "(" + end.getName() + ")";
        Uri uri = Uri.parse("geo:" + target.latitude + "," + target.longitude
                + "?q=" + target.latitude + "," + target.longitude + Uri.encode(label));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(context, callback);
        }
    }

    private static void fail(Context context, INaviInfoCallback callback) {
        Toast.makeText(context, "没有可用的导航", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
