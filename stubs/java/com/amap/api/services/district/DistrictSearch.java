// Stand-in for AMap search's DistrictSearch (com.amap.api:search jar, dropped: its searches need
// AMap's servers). District boundaries are map data this device does not have, so every search
// answers with no district and the "no data" error.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    /**
     * The context is only checked for null and then dropped, whereas AMap keeps it for its network
     * search.
     */
    public DistrictSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context 为空");
        }
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        final DistrictSearchQuery asked = query;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            AMapException error = asked == null || TextUtils.isEmpty(asked.getKeywords())
                    ? new AMapException("查询关键字为空", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER)
                    : new AMapException("本机没有行政区划数据: " + asked.getKeywords(), AMapException.CODE_AMAP_CLIENT_NO_DATA);
            listener.onDistrictSearched(new DistrictResult(asked, new ArrayList<>(), error));
        });
    }
}
