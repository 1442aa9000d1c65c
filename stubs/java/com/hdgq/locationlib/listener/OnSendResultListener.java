// Stand-in for the hdgq locationlib OnSendResultListener (freight location-reporting SDK, not served).
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnSendResultListener {
    void onSuccess(List<ShippingNoteInfo> list);

    void onFailure(String code, String message, List<ShippingNoteInfo> list);
}
