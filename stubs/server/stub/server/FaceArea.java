// Stands in for the app's backend: face recognition before work (app.api2.FaceRecognitionApi).
package stub.server;

import com.google.gson.JsonObject;

/**
 * The face check a work may need before it starts ("face" of the work: required, passed,
 * failed_times). The app reports the SDK's comparison; the server judges it against the
 * settings' threshold, counts failures, and takes appeals that an operator reviews (AdminArea).
 */
class FaceArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/waybill/face_recognition/status", this::status);
        r.get("/v1/waybill/last_face_recognition_appeal", this::lastAppeal);
        r.post("/v1/waybill/save_face_recognition_result", this::saveResult);
        r.post("/v1/waybill/face_recognition/action", this::action);
        r.post("/v1/waybill/save_face_recognition_appeal", this::saveAppeal);
    }

    private static JsonObject settings(Call c) {
        return c.state.shared("face");
    }

    private static JsonObject face(JsonObject work) {
        return Json.obj(work, "face");
    }

    private static JsonObject lastAppeal(Call c, JsonObject work) {
        JsonObject last = null;
        for (JsonObject a : Json.objects(Json.arr(face(work), "appeals"))) {
            last = a;
        }
        if (last != null && Json.num(last, "examine_status", 0) == 20) {
            face(work).addProperty("passed", 1);
        }
        if (last != null) {
            work.add("face_recognition_appeal", last);
        }
        return last;
    }

    private Object status(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject face = face(work);
        lastAppeal(c, work);
        int max = Json.num(settings(c), "max_attempts", 3);
        boolean required = Json.num(face, "required", 0) == 1;
        boolean passed = Json.num(face, "passed", 0) == 1;
        int failed = Json.num(face, "failed_times", 0);
        boolean allow = required && !passed && failed < max;
        String msg = !required ? "该运单无需人脸识别" : passed ? "人脸识别已通过" : failed >= max ? "人脸识别失败次数过多，请提交申诉" : null;
        return Json.of("allow_face_recognition", allow ? 1 : 0, "not_allow_msg", msg,
                "skip_status", !required || passed ? 1 : 0, "channel", Json.num(settings(c), "channel", 10));
    }

    private Object action(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject face = face(work);
        face.addProperty("actions", Json.num(face, "actions", 0) + 1);
        face.addProperty("last_action_at", State.now());
        return new JsonObject();
    }

    private Object saveResult(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject face = face(work);
        double score = c.doubleParam("face_recognition_score", 0);
        boolean verified = c.intParam("face_recognition_verify_result", 0) == 1;
        boolean pass = verified && score >= Json.dbl(settings(c), "pass_score", 80);
        Json.arr(face, "attempts").add(Json.of("point_id", c.param("point_id"), "score", score,
                "status", c.intParam("face_recognition_status", 0), "verify_result", verified ? 1 : 0,
                "source_face_image_url", c.param("source_face_image_url"),
                "target_face_image_url", c.param("target_face_image_url"), "pass", pass, "created_at", State.now()));
        if (pass) {
            face.addProperty("passed", 1);
            return Json.of("recognition_failed_msg", null);
        }
        int failed = Json.num(face, "failed_times", 0) + 1;
        face.addProperty("failed_times", failed);
        int left = Math.max(0, Json.num(settings(c), "max_attempts", 3) - failed);
        return Json.of("recognition_failed_msg", left > 0 ? "人脸比对未通过，还可再试" + left + "次" : "人脸比对未通过，请提交申诉");
    }

    private Object lastAppeal(Call c) {
        JsonObject appeal = lastAppeal(c, WaybillArea.work(c, c.require("waybill_id")));
        return appeal == null ? new JsonObject() : appeal;
    }

    private Object saveAppeal(Call c) {
        JsonObject work = WaybillArea.work(c, c.require("waybill_id"));
        JsonObject last = lastAppeal(c, work);
        if (last != null && Json.num(last, "examine_status", 0) == 10) {
            throw ApiException.fail("申诉正在审核中，请勿重复提交");
        }
        String self = c.require("self_image_url");
        JsonObject attempt = null;
        for (JsonObject a : Json.objects(Json.arr(face(work), "attempts"))) {
            attempt = a;
        }
        JsonObject appeal = Json.of("examine_status", 10, "driver_examine_status_display", "审核中",
                "is_exception", 1, "is_pass", 0,
                "last_face_recognition_image_url", attempt == null ? null : Json.str(attempt, "target_face_image_url"),
                "pre_examine_status", last == null ? 0 : Json.num(last, "examine_status", 0),
                "pre_driver_examine_status_display", last == null ? null : Json.str(last, "driver_examine_status_display"),
                "pre_reason", last == null ? null : Json.str(last, "remark"),
                "remark", c.param("remark"), "self_image_url", self,
                "target_face_image_url", c.param("target_face_image_url"),
                "point_id", c.param("point_id"), "created_at", State.now());
        Json.arr(face(work), "appeals").add(appeal);
        work.add("face_recognition_appeal", appeal);
        return new JsonObject();
    }
}
