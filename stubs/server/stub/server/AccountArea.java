// Stands in for the app's backend: the account endpoints (captcha, SMS, login, sign-up, password reset, avatar).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Account endpoints of the login, SMS, sign-up and reset screens (the app's AccountApi). Codes are
 * generated per request and printed to the log, standing in for the SMS gateway and the captcha.
 */
class AccountArea implements Area {

    /** When each mobile was last sent a code; a new one waits the configured interval. */
    private final Map<String, Long> smsSentAt = new HashMap<>();

    @Override
    public void register(Routes r) {
        r.get("/v1/account/captcha_config", this::captchaConfig).open();
        r.get("/v1/account/captcha", this::captcha).open().unsigned();
        r.post("/v1/account/captcha/verify", this::captchaVerify).open().unsigned();
        r.post("/v1/account/login", this::login).open();
        r.post("/v1/account/send_sms_code", this::sendSmsCode).open();
        r.post("/v1/account/login_by_sms", this::loginBySms).open();
        r.post("/v1/account/verify_register_code", this::verifyRegisterCode).open();
        r.post("/v1/account/register", c -> {
            register(c);
            return null;
        }).open();
        r.post("/v1/account/register_login", c -> loginBean(c.state, register(c))).open();
        r.post("/v1/account/reset_password", this::resetPassword).open();
        r.post("/v1/account/upload_avatar", this::uploadAvatar);
    }

    private static JsonObject settings(Call c) {
        return c.state.shared("account");
    }

    private static boolean captchaEnabled(Call c) {
        return Json.num(settings(c), "captcha_enabled", 0) == 1;
    }

    private Object captchaConfig(Call c) {
        return Json.of("enabled", captchaEnabled(c));
    }

    /** Issues a captcha: an id (randstr) whose code is printed to the log; the verify page asks for it. */
    private Object captcha(Call c) {
        String randstr = c.state.randomHex(8);
        c.state.issueCode("captcha", randstr, 4);
        return Json.of("randstr", randstr);
    }

    /** Checks a captcha code and hands out the ticket that the next account request carries. */
    private Object captchaVerify(Call c) {
        String randstr = c.require("randstr");
        if (!c.state.checkCode("captcha", randstr, c.param("code"))) {
            throw ApiException.fail("验证码错误，请重试");
        }
        String ticket = c.state.randomHex(12);
        c.state.markVerified("ticket", ticket + "|" + randstr);
        return Json.of("ticket", ticket, "randstr", randstr);
    }

    /** With the captcha on, an account request must carry an unused ticket and rand_str. */
    private void checkCaptcha(Call c) {
        if (!captchaEnabled(c)) {
            return;
        }
        String key = c.param("ticket") + "|" + c.param("rand_str");
        if (!c.state.isVerified("ticket", key)) {
            throw ApiException.fail("请先完成安全验证");
        }
        c.state.clearVerified("ticket", key);
    }

    private static String mobile(Call c) {
        String mobile = c.require("mobile").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw ApiException.fail("请输入正确的手机号");
        }
        return mobile;
    }

    private static void checkLessee(Call c) {
        String lessee = c.param("lessee_name");
        if (lessee != null && !lessee.isEmpty() && !lessee.equals(Json.str(settings(c), "lessee_name"))) {
            throw ApiException.fail("租户不存在");
        }
    }

    static JsonObject loginBean(State state, JsonObject driver) {
        String driverId = State.driverIdOf(driver);
        return Json.of("token", state.newToken(driverId),
                "lessee_id", Json.str(driver, "lessee_id"),
                "driver_id", driverId,
                "show_tabs", driver.has("show_tabs") ? driver.get("show_tabs") : tabs(state));
    }

    private Object login(Call c) {
        checkLessee(c);
        String mobile = mobile(c);
        String password = c.require("password");
        checkCaptcha(c);
        JsonObject driver = c.state.driverByMobile(mobile);
        if (driver == null || !password.equals(Json.str(driver, "password"))) {
            throw ApiException.fail("手机号或密码错误");
        }
        if (driver.has("canceled_at")) {
            throw ApiException.fail("该账号已注销");
        }
        return loginBean(c.state, driver);
    }

    /** Sends an SMS code (login, sign-up and password reset all use it). */
    private Object sendSmsCode(Call c) {
        String mobile = mobile(c);
        checkCaptcha(c);
        long last = smsSentAt.getOrDefault(mobile, 0L);
        long interval = Json.num(settings(c), "sms_interval_seconds", 60) * 1000L;
        if (System.currentTimeMillis() - last < interval) {
            throw ApiException.fail("验证码发送过于频繁，请稍后再试");
        }
        smsSentAt.put(mobile, System.currentTimeMillis());
        c.state.issueCode("sms", mobile, 4);
        return null;
    }

    private Object loginBySms(Call c) {
        checkLessee(c);
        String mobile = mobile(c);
        checkCaptcha(c);
        if (!c.state.checkCode("sms", mobile, c.param("verification_code"))) {
            throw ApiException.fail("验证码错误或已过期");
        }
        JsonObject driver = c.state.driverByMobile(mobile);
        if (driver == null) {
            // A new mobile: the code proved it, so it may complete its info and register.
            c.state.markVerified("register", mobile);
            return Json.of("code", 200, "msg", "新用户，请完善信息", "data", null);
        }
        if (driver.has("canceled_at")) {
            return Json.of("code", 300, "msg", "该账号已注销", "data", null);
        }
        return Json.of("code", 100, "msg", "登录成功", "data", loginBean(c.state, driver));
    }

    private Object verifyRegisterCode(Call c) {
        String mobile = mobile(c);
        if (c.state.driverByMobile(mobile) != null) {
            return Json.of("is_pass", 0, "msg", "该手机号已注册，请直接登录");
        }
        if (!c.state.checkCode("sms", mobile, c.param("verify_code"))) {
            return Json.of("is_pass", 0, "msg", "验证码错误或已过期");
        }
        c.state.markVerified("register", mobile);
        return Json.of("is_pass", 1, "msg", "验证通过");
    }

    /** Creates a driver for a mobile that passed its SMS code. */
    private JsonObject register(Call c) {
        checkLessee(c);
        String mobile = mobile(c);
        checkCaptcha(c);
        if (c.state.driverByMobile(mobile) != null) {
            throw ApiException.fail("该手机号已注册，请直接登录");
        }
        if (!c.state.isVerified("register", mobile)) {
            throw ApiException.fail("请先验证手机号");
        }
        String name = c.require("driver_name");
        String password = c.require("password");
        if (password.length() < 6 || password.length() > 20) {
            throw ApiException.fail("密码长度为6-20位");
        }
        JsonObject user = Json.copy(Json.obj(settings(c), "new_driver"));
        String driverId = c.state.newId("");
        user.addProperty("driver_id", driverId);
        user.addProperty("mobile", mobile);
        user.addProperty("driver_name", name);
        user.addProperty("avatar", c.param("avatar"));
        user.addProperty("created_at", State.now());
        String adcode = c.param("live_city_adcode");
        user.addProperty("live_city_adcode", adcode);
        JsonObject city = Json.find(Json.arr(c.state.shared("common"), "cities"), "adcode", adcode);
        user.addProperty("live_city", city == null ? null : Json.str(city, "name"));
        JsonObject driver = Json.of("password", password,
                "lessee_id", Json.str(settings(c), "lessee_id"),
                "show_tabs", Json.arr(settings(c), "show_tabs").deepCopy(),
                "user", user);
        String carNum = c.param("car_num");
        if (carNum != null && !carNum.isEmpty()) {
            Json.arr(Json.obj(driver, "driver"), "cars").add(Json.of("car_id", c.state.newId("C"),
                    "car_num", carNum, "car_type_id", c.intParam("car_type_id", 0), "basic_verify_status", 1));
        }
        c.state.drivers().add(driver);
        c.state.clearVerified("register", mobile);
        c.state.log("[account] registered " + mobile + " as driver " + driverId);
        return driver;
    }

    private Object resetPassword(Call c) {
        checkLessee(c);
        String mobile = mobile(c);
        checkCaptcha(c);
        JsonObject driver = c.state.driverByMobile(mobile);
        if (driver == null) {
            throw ApiException.fail("该手机号未注册");
        }
        if (!c.state.checkCode("sms", mobile, c.param("verify_code"))) {
            throw ApiException.fail("验证码错误或已过期");
        }
        String password = c.require("password");
        if (password.length() < 6 || password.length() > 20) {
            throw ApiException.fail("密码长度为6-20位");
        }
        driver.addProperty("password", password);
        c.state.dropTokens(State.driverIdOf(driver));
        return new JsonObject();
    }

    private Object uploadAvatar(Call c) {
        String driverId = c.param("driver_id");
        if (driverId != null && !driverId.equals(c.driverId())) {
            throw ApiException.fail("只能修改自己的头像");
        }
        Json.obj(c.driver(), "user").addProperty("avatar", c.require("avatar"));
        return new JsonObject();
    }

    static JsonArray tabs(State state) {
        return Json.arr(state.shared("account"), "show_tabs");
    }
}
