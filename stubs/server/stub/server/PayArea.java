// Stands in for the payment service (WeChat Pay) telling the backend that an order was paid; only a test or an operator's own call sends it.
package stub.server;

import com.google.gson.JsonObject;

/**
 * POST /admin/pay/notify (record_id): the order the app was handed to pay (an operating deposit
 * record, a materiel deposit order, a rental bill's mini-program order) is paid. Nothing in the app
 * or in the stand-in calls it: without it every order stays unpaid.
 */
class PayArea implements Area {

    @Override
    public void register(Routes r) {
        // Open and unsigned: any caller marks an order paid, without the signature a WeChat Pay
        // notice carries.
        r.post("/admin/pay/notify", this::notifyPaid).open().unsigned();
    }

    private Object notifyPaid(Call c) {
        String recordId = c.require("record_id");
        if (MaterielArea.notifyPaid(c.state, recordId) || RentalArea.notifyPaid(c.state, recordId)) {
            return Json.of("record_id", recordId, "paid", 1);
        }
        for (JsonObject d : Json.objects(c.state.drivers())) {
            if (FinanceArea.notifyPaid(d, recordId)) {
                return Json.of("record_id", recordId, "paid", 1);
            }
        }
        throw ApiException.fail("订单不存在");
    }
}
