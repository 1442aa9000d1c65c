/*
 * Thin static wrapper over the push agent: preInit only obtains the agent, init registers the
 * device, and the alias methods bind or unbind an account id under one fixed alias type.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.PushAgent;

/**
 * 友盟推送：预初始化、注册设备、设置/删除别名
 */
public class PushManager {

    /**
     * setAlias2 and deleteAlias2 both use this type, so an alias set here is removed with the same
     * alias and type pair.
     */
    private static final String ALIAS_TYPE = "driver";

    public static void preInit(Context context) {
        PushAgent.getInstance(context);
    }

    public static void init(Context context) {
        PushAgent.getInstance(context).register();
    }

    public static void setAlias2(Context context, String alias) {
        // Null or empty aliases are skipped and never reach the push service.
        if (!TextUtils.isEmpty(alias)) {
            PushAgent.getInstance(context).setAlias(alias, ALIAS_TYPE);
        }
    }

    public static void deleteAlias2(Context context, String alias) {
        if (!TextUtils.isEmpty(alias)) {
            PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE);
        }
    }
}
