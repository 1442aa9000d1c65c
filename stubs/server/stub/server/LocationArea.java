// Stands in for the app's backend: the driver's location reports and the works with points not yet checked in.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The location the app reports every minute goes onto the track of the driver's work in progress,
 * which the route trace reads back; the unsigned list is today's open works that still have a point
 * without a check-in.
 */
class LocationArea implements Area {

    @Override
    public void register(Routes r) {
        r.post("/v1/waybill/driver/report_location", this::report);
        r.get("/v1/waybill/get_unsigned_list", this::unsigned);
    }

    private Object report(Call c) {
        double lon = c.doubleParam("longitude", 0);
        double lat = c.doubleParam("latitude", 0);
        JsonObject driver = c.mine("driver");
        JsonObject last = new JsonObject();
        last.addProperty("longitude", lon);
        last.addProperty("latitude", lat);
        last.addProperty("address", c.param("address"));
        last.addProperty("reported_at", State.now());
        driver.add("last_location", last);
        for (JsonObject work : Json.objects(WaybillArea.works(c))) {
            int s = Json.num(work, "status", 0);
            if (s == WaybillArea.WORK_RUNNING || s == WaybillArea.WORK_TRANSPORTING) {
                JsonArray p = new JsonArray();
                p.add(lon);
                p.add(lat);
                Json.arr(work, "track").add(p);
            }
        }
        return new JsonObject();
    }

    private Object unsigned(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject work : Json.objects(WaybillArea.works(c))) {
            if (!State.today().equals(Json.str(work, "date")) || !WaybillArea.open(work)) {
                continue;
            }
            JsonArray points = new JsonArray();
            for (JsonObject point : Json.objects(Json.arr(work, "points"))) {
                String checkIn = Json.str(point, "checked_in_at");
                if ((checkIn == null || checkIn.isEmpty())
                        && Json.num(point, "status", WaybillArea.POINT_PENDING) == WaybillArea.POINT_PENDING) {
                    JsonObject p = point.deepCopy();
                    p.addProperty("waybill_id", Json.str(work, "waybill_id"));
                    points.add(p);
                }
            }
            if (points.size() > 0) {
                JsonObject w = new JsonObject();
                w.addProperty("waybill_id", Json.str(work, "waybill_id"));
                w.addProperty("work_begin_time", Json.str(work, "work_begin_time"));
                w.add("points", points);
                out.add(w);
            }
        }
        return out;
    }
}
