/*
 * Event carrying the id of a changed waybill, signalling that the waybill should be fetched again.
 */
package event;

/**
 * 运单有变化，需重新获取运单（携带运单号）
 */
public class SyncWaybillEvent {

    private final String waybillId;

    public SyncWaybillEvent(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getWaybillId() {
        return waybillId;
    }
}
