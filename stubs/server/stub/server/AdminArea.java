// Stands in for the backend's operator console: the reviews a person makes (appeals, complaint answers).
package stub.server;

import com.google.gson.JsonObject;

/**
 * What the platform's operators decide by hand, reachable with curl or from a test:
 * POST /admin/device_appeal/review (appeal_id, pass 1/0, judge_explain),
 * POST /admin/face_appeal/review (waybill_id, pass 1/0, remark),
 * POST /admin/complaint/answer (complaint_id, result_desc).
 */
class AdminArea implements Area {

    @Override
    public void register(Routes r) {
        r.post("/admin/device_appeal/review", this::deviceAppeal).open().unsigned();
        r.post("/admin/face_appeal/review", this::faceAppeal).open().unsigned();
        r.post("/admin/complaint/answer", this::answerComplaint).open().unsigned();
    }

    private static boolean pass(Call c) {
        String pass = c.require("pass");
        return "1".equals(pass) || "true".equalsIgnoreCase(pass);
    }

    private Object deviceAppeal(Call c) {
        String id = c.require("appeal_id");
        for (JsonObject d : Json.objects(c.state.drivers())) {
            JsonObject appeal = Json.find(Json.arr(Json.obj(d, "waybill"), "device_appeals"), "appeal_id", id);
            if (appeal == null) {
                continue;
            }
            if (Json.num(appeal, "status", 0) != 10) {
                throw ApiException.fail("该申诉已审核");
            }
            boolean pass = pass(c);
            appeal.addProperty("status", pass ? 20 : 30);
            appeal.addProperty("status_display", pass ? "申诉通过" : "申诉驳回");
            appeal.addProperty("judge_explain", c.param("judge_explain") != null ? c.param("judge_explain")
                    : pass ? "核实为本人操作，已通过" : "无法核实为本人操作");
            JsonObject work = Json.find(Json.arr(Json.obj(d, "waybill"), "works"), "waybill_id", Json.str(appeal, "waybill_id"));
            if (pass && work != null && Json.str(appeal, "imei") != null) {
                work.addProperty("device_imei", Json.str(appeal, "imei"));
            }
            return appeal;
        }
        throw ApiException.fail("申诉不存在");
    }

    private Object faceAppeal(Call c) {
        String waybillId = c.require("waybill_id");
        for (JsonObject d : Json.objects(c.state.drivers())) {
            JsonObject work = Json.find(Json.arr(Json.obj(d, "waybill"), "works"), "waybill_id", waybillId);
            if (work == null) {
                continue;
            }
            JsonObject appeal = null;
            for (JsonObject a : Json.objects(Json.arr(Json.obj(work, "face"), "appeals"))) {
                appeal = a;
            }
            if (appeal == null || Json.num(appeal, "examine_status", 0) != 10) {
                throw ApiException.fail("没有待审核的人脸申诉");
            }
            boolean pass = pass(c);
            appeal.addProperty("examine_status", pass ? 20 : 30);
            appeal.addProperty("driver_examine_status_display", pass ? "申诉通过" : "申诉驳回");
            appeal.addProperty("is_pass", pass ? 1 : 0);
            if (c.param("remark") != null) {
                appeal.addProperty("pre_reason", c.param("remark"));
            }
            if (pass) {
                Json.obj(work, "face").addProperty("passed", 1);
            }
            work.add("face_recognition_appeal", appeal);
            return appeal;
        }
        throw ApiException.fail("运单不存在");
    }

    private Object answerComplaint(Call c) {
        String id = c.require("complaint_id");
        String answer = c.require("result_desc");
        for (JsonObject d : Json.objects(c.state.drivers())) {
            JsonObject k = Json.find(Json.arr(Json.obj(d, "complaint"), "complaints"), "id", id);
            if (k == null) {
                continue;
            }
            String now = State.now();
            Json.arr(k, "answers").add(Json.of("id", c.state.newId("AN"), "desc", answer, "source", 20, "created_at", now));
            k.addProperty("status", 20);
            k.addProperty("result_desc", answer);
            k.addProperty("updated_at", now);
            return k;
        }
        throw ApiException.fail("投诉不存在");
    }
}
