/*
 * Event carrying the id of the waybill whose orders changed and should be synced again.
 */
package event;

/**
 * 运单的订单有变化，需重新同步（携带运单号）
 */
public class OrderSyncEvent {

    private final String waybillId;

    public OrderSyncEvent(String waybillId) {
        this.waybillId = waybillId;
    }

    public String getWaybillId() {
        return waybillId;
    }
}
