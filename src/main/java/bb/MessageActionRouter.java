/*
 * Wraps a message's type and params in a PushMsgBean and passes it to
 * PushUiHelper.routeClickedPush, so the action button opens the same page a tapped push of that
 * type would.
 */
package bb;

import android.app.Activity;

import com.sytavio.driver.common.push.PushMsgBean;
import com.sytavio.driver.common.push.PushMsgParams;

import app.push2.PushUiHelper;

/**
 * 消息详情的操作按钮：与点击同类型的推送一样打开对应页面
 */
public final class MessageActionRouter {

    private MessageActionRouter() {
    }

    public static void route(Activity activity, int type, PushMsgParams params) {
        PushMsgBean bean = new PushMsgBean();
        bean.setType(type);
        bean.setParams(params);
        PushUiHelper.routeClickedPush(activity, bean);
    }
}
