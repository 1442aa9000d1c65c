/*
 * Keeps one process-wide 60-second countdown that outlives the screen that started it. start()
 * replaces any running timer. Each tick and the finish go to whichever callback is set at that
 * moment, and the finish also passes the stored mobile value. A screen that opens again only needs
 * to set its callback to keep receiving ticks.
 */
package countdown;

import android.os.CountDownTimer;

/**
 * 短信验证码倒计时（单例，页面关闭后倒计时继续，重新进入时设置回调即可继续收到进度）
 */
public class CountDownManager {

    /**
     * 倒计时时长
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private static volatile CountDownManager instance;

    private CountDownTimer timer;

    private CountDownCallback callback;

    /**
     * 发送验证码的手机号，倒计时结束时回传
     */
    private String mobile;

    private CountDownManager() {
    }

    /**
     * Double-checked locking; the volatile field ensures another thread never sees a half-built
     * instance.
     */
    public static CountDownManager getInstance() {
        if (instance == null) {
            synchronized (CountDownManager.class) {
                if (instance == null) {
                    instance = new CountDownManager();
                }
            }
        }
        return instance;
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 同 setMobile
     */
    public void setPhone(String phone) {
        setMobile(phone);
    }

    /**
     * 开始倒计时，正在倒计时时重新开始
     */
    public void start() {
        // Cancelling first keeps exactly one timer alive, so a second start restarts the full 60
        // seconds instead of adding a second stream of ticks.
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every second for 60 seconds, so onTick receives about 60 values counting down from
        // near 60000 ms.
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (callback != null) {
                    callback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field lets the next start skip the cancel. The callback and mobile
                // are read only now, so values set after start still apply.
                timer = null;
                if (callback != null) {
                    callback.onFinish(mobile);
                }
            }
        };
        timer.start();
    }

    /**
     * 倒计时回调
     */
    public interface CountDownCallback {

        void onTick(long millisUntilFinished);

        /**
         * @param value 发送验证码的手机号
         */
        void onFinish(Object value);
    }
}
