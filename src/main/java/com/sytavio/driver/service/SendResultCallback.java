/*
 * Receives the outcome of one upload and decides whether LocationSDKSendService keeps sending.
 * Success schedules the next send, code 100026 triggers a backoff retry, and any other failure
 * schedules nothing further, leaving the loop idle.
 */
package com.sytavio.driver.service;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.List;

import app.util.LogUtils;

class SendResultCallback implements OnSendResultListener{
    final LocationSDKSendService service;
    final int startId;
    final Work work;

    SendResultCallback(LocationSDKSendService service, int startId, Work work) {
        this.service = service;
        this.startId = startId;
        this.work = work;
    }

    @Override
    public void onFailure(String code, String message, List<ShippingNoteInfo> list) {
        LogUtils.error("onFailure: " + code + ": " + message);
        // Only error code 100026 is retried
        if ("100026".equals(code)) {
            service.retryWithBackoff(startId);
        }
    }

    @Override
    public void onSuccess(List<ShippingNoteInfo> list) {
        // A null or empty result schedules nothing, so the loop stops here.
        if (list == null || list.isEmpty()) return;
        // The next delay comes from the first returned entry and replaces the interval the service
        // was started with.
        long interval = list.get(0).getInterval();
        LogUtils.debug("onSuccess--interval = " + interval);
        service.scheduleSend(startId, work, interval);
    }


}
