// Stands in for the app's backend: ID card and licence OCR and the cloud face-verify results (driverapi.OcrApi).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * OCR reads the document from the uploaded image: the document's fields printed on it as a 2D
 * code (a JSON object of the fields, with "kind" and "side" when the code says which document it
 * is) are decoded from the stored file. An image without such a code is looked up among the
 * documents the server knows: a file name that carries a document key of seed.json's
 * ocr.documents gives that document's fields; any other image is "not recognised". Face verification compares the face the device captured (reported through
 * POST /v1/ocr/face_capture) with the retained photo; without a capture there is no result.
 */
class OcrArea implements Area {

    @Override
    public void register(Routes r) {
        r.post("/v1/ocr/id_card", c -> ocr(c, "id_card"));
        r.post("/v1/ocr/driving_license", c -> ocr(c, "vehicle_license"));
        r.post("/v1/ocr/driver_driving_license", c -> ocr(c, "driver_license"));
        r.post("/v1/ocr/driving_license_back_second", c -> ocr(c, "vehicle_license_back"));
        r.post("/v1/ocr/get_describe_verify_token", this::aliToken);
        r.post("/v1/ocr/get_describe_verify_result", this::aliResult);
        r.post("/v1/ocr/face_init", this::faceInit);
        r.post("/v1/ocr/get_face_result", this::faceResult);
        r.post("/v1/ocr/face_capture", this::faceCapture).open().unsigned();
    }

    private Object ocr(Call c, String kind) {
        String url = c.require("img_url");
        String side = c.param("side") == null ? "" : c.param("side");
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String fileName = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
        Call.Upload stored = FileArea.find(c.state, url);
        if (stored != null) {
            fileName = stored.fileName.toLowerCase();
            JsonObject printed = printedFields(stored);
            if (printed != null && (!printed.has("kind") || kind.equals(Json.str(printed, "kind")))
                    && (side.isEmpty() || !printed.has("side") || side.equals(Json.str(printed, "side")))) {
                printed.remove("kind");
                printed.remove("side");
                printed.addProperty("show_toast", 0);
                printed.addProperty("toast", (String) null);
                return printed;
            }
        }
        for (JsonObject doc : Json.objects(Json.arr(c.state.shared("ocr"), "documents"))) {
            String key = Json.str(doc, "file");
            boolean sideOk = Json.str(doc, "side") == null || side.isEmpty() || side.equals(Json.str(doc, "side"));
            if (kind.equals(Json.str(doc, "kind")) && key != null && fileName.contains(key) && sideOk) {
                JsonObject fields = Json.obj(doc, "fields").deepCopy();
                fields.addProperty("show_toast", 0);
                fields.addProperty("toast", (String) null);
                return fields;
            }
        }
        return Json.of("show_toast", 1, "toast", "未能识别证件信息，请确认照片清晰后重试或手动填写");
    }

    /** The fields printed on the document as a 2D code, or null when the image holds none. */
    private static JsonObject printedFields(Call.Upload file) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.bytes));
            if (img == null) {
                return null;
            }
            int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)));
            String text = new MultiFormatReader().decode(bitmap).getText();
            JsonElement fields = JsonParser.parseString(text);
            return fields.isJsonObject() ? fields.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, JsonObject> sessions(Call c) {
        return c.state.faceSessions;
    }

    private Object aliToken(Call c) {
        String bizId = c.require("biz_id");
        String token = c.state.randomHex(16);
        sessions(c).put(bizId, Json.of("biz_id", bizId, "token", token, "biz_type", c.param("biz_type"),
                "retained_url", c.param("retained_url"), "driver_id", c.driverId(), "created_at", State.now()));
        return Json.of("VerifyToken", token);
    }

    private Object aliResult(Call c) {
        JsonObject session = session(c, c.require("biz_id"));
        String capture = Json.str(session, "capture_url");
        if (capture == null) {
            return Json.of("VerifyStatus", 0, "FaceComparisonScore", 0, "RequestId", c.state.randomHex(8), "Material", null);
        }
        float score = similarity(c, Json.str(session, "retained_url"), capture);
        return Json.of("VerifyStatus", score >= 70 ? 1 : 2, "FaceComparisonScore", score,
                "RequestId", c.state.randomHex(8),
                "Material", Json.of("FaceImageUrl", capture, "VideoUrls", new com.google.gson.JsonArray(),
                        "FaceQuality", "NORMAL", "FaceMask", false));
    }

    private Object faceInit(Call c) {
        String orderNo = c.require("order_no");
        JsonObject wb = c.state.shared("ocr").getAsJsonObject("webank");
        String faceId = c.state.randomHex(12);
        sessions(c).put(orderNo, Json.of("biz_id", orderNo, "token", faceId, "retained_url", c.param("retained_url"),
                "driver_id", c.driverId(), "created_at", State.now()));
        return Json.of("app_id", Json.str(wb, "app_id"), "app_version", Json.str(wb, "app_version"),
                "key_licence", Json.str(wb, "key_licence"), "nonce", c.state.randomHex(16), "order_no", orderNo,
                "sign", c.state.randomHex(20), "user_id", c.driverId(), "face_id", faceId);
    }

    private Object faceResult(Call c) {
        String orderNo = c.require("order_no");
        JsonObject session = session(c, orderNo);
        String capture = Json.str(session, "capture_url");
        float score = capture == null ? 0 : similarity(c, Json.str(session, "retained_url"), capture);
        return Json.of("orderNo", orderNo, "similarity", capture == null ? null : String.valueOf(score),
                "liveRate", capture == null ? null : "99", "photo", capture,
                "oriCode", capture == null ? "66660010" : "0", "occurredTime", Json.str(session, "captured_at"));
    }

    private JsonObject session(Call c, String id) {
        JsonObject session = sessions(c).get(id);
        if (session == null || !c.driverId().equals(Json.str(session, "driver_id"))) {
            throw ApiException.fail("认证记录不存在，请重新认证");
        }
        return session;
    }

    /**
     * The face the device captured for a verification (by biz_id/order_no or the token the SDK
     * was started with): an uploaded image (multipart "image") or the URL of one ("image_url").
     */
    private Object faceCapture(Call c) {
        String id = c.param("biz_id") != null ? c.param("biz_id") : c.param("order_no");
        JsonObject session = id == null ? null : sessions(c).get(id);
        if (session == null && c.param("token") != null) {
            for (JsonObject s : sessions(c).values()) {
                if (c.param("token").equals(Json.str(s, "token"))) {
                    session = s;
                }
            }
        }
        if (session == null) {
            throw ApiException.fail("认证记录不存在");
        }
        String url = c.param("image_url");
        Call.Upload image = c.upload("image");
        if (image != null) {
            url = Json.str(FileArea.store(c, image), "url");
        }
        if (url == null) {
            throw ApiException.fail("缺少人脸照片");
        }
        session.addProperty("capture_url", url);
        session.addProperty("captured_at", State.now());
        return new JsonObject();
    }

    /**
     * 0..100: how alike two stored images are. Both are scaled to 32x32 and compared pixel by pixel
     * (mean colour difference, steeply weighted). Images the server does not hold or cannot decode
     * score 0.
     */
    static float similarity(Call c, String urlA, String urlB) {
        int[] a = pixels(FileArea.find(c.state, urlA));
        int[] b = pixels(FileArea.find(c.state, urlB));
        if (a == null || b == null) {
            return 0;
        }
        double diff = 0;
        for (int i = 0; i < a.length; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                diff += Math.abs(((a[i] >> shift) & 0xff) - ((b[i] >> shift) & 0xff));
            }
        }
        double mean = diff / (a.length * 3.0);
        double score = Math.max(0, 1 - 3 * mean / 255.0) * 100;
        return (float) (Math.round(score * 100) / 100.0);
    }

    private static int[] pixels(Call.Upload file) {
        if (file == null) {
            return null;
        }
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.bytes));
            if (img == null) {
                return null;
            }
            BufferedImage small = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            small.createGraphics().drawImage(img, 0, 0, 32, 32, null);
            return small.getRGB(0, 0, 32, 32, null, 0, 32);
        } catch (Exception e) {
            return null;
        }
    }
}
