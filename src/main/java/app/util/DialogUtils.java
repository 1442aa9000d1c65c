/*
 * Builds and shows the app's modal dialogs. Each call assembles a fresh dialog, usually a
 * MessageDialog.Builder given an icon, a title, a message or an inflated layout, and its buttons,
 * then shows it. A few methods use a plain Dialog with MaskDialogTheme or a BottomSheetDialog
 * instead. Button and view clicks go either to caller-supplied listeners, DialogActions or
 * ConfirmCallback objects, or to private helpers that dismiss, dial, open settings or start an
 * activity. The class keeps no fields, so calls share no state. Several methods wire views after
 * show(), which works because they keep the inflated view that the dialog displays.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.barcode.BarcodeEncoder;
import app.picker.WorkUtil;
import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ResultCallback;
import app.workbench.adapter.DiscountWaybillAdapter;
import app.workbench.list.FlightInfoAdapter;

import com.sytavio.driver.common.bean.CodeAndDesc;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.personalcenter.carrental.CarRentalBillListActivity;
import com.sytavio.driver.components.workbench.bean.DiscountWaybillList;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.FlightInfo;
import com.sytavio.driver.components.workbench.bean.Work;
import com.sytavio.driver.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Only static methods and no fields, so nothing carries over from one dialog to the next.
 */
public class DialogUtils{

    /**
     * 对话框按钮回调，按需重写
     */
    public static class DialogActions {
        /**
         * Both callbacks are empty by default, so a subclass overrides only the button it needs.
         * buildActionDialog calls them with the clicked dialog.
         */
        public void onPositive(DialogInterface dialog) {

        }

        public void onNegative(DialogInterface dialog) {

        }
    }

    // 确认对话框的回调
    public interface ConfirmCallback {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /**
     * 运单列表弹框
     *
     * @param orderNumber 显示该运单号的背景色
     */
    public static void showDiscountWaybillDialog(final Activity activity, String orderNumber, DiscountWaybillList discountWaybillList,
                                                 DialogInterface.OnClickListener listener) {
        // The layout is inflated with no parent and filled before the builder receives it as the
        // custom view.
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_discount_waybill, null);
        final TextView description = layout.findViewById(R.id.description);
        View toggle = layout.findViewById(R.id.toggle);
        // Each tap flips the description between visible and gone, starting from whatever
        // visibility the layout declares.
        toggle.setOnClickListener(v -> {
            if (description.getVisibility() == View.VISIBLE) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
            }
        });
        // The list may be null. The adapter receives it unchanged, and only the height rule below
        // checks for null.
        List<DiscountWaybillList.DiscountWaybill> list = discountWaybillList.getDiscountWaybills();
        RecyclerView rv = layout.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        DiscountWaybillAdapter adapter = new DiscountWaybillAdapter(activity, list);
        // orderNumber selects the row the adapter highlights.
        adapter.setHighlightWaybillId(orderNumber);
        rv.setAdapter(adapter);
        // More than three rows fixes the list at 125dp, so it scrolls inside the dialog. For
        // example, 4 waybills get the fixed height, while 3 or fewer keep the layout's own height.
        if (list != null && list.size() > 3) {
            ViewGroup.LayoutParams params = rv.getLayoutParams();
            params.height = ViewUtils.dp2px(125);
            rv.setLayoutParams(params);
        }

        TextView amount = layout.findViewById(R.id.amount);
        // The total-price display string is inserted into the order_amount_with_price format.
        amount.setText(ResourceUtils.getFormattedString(R.string.order_amount_with_price, discountWaybillList.getTotalPriceDisplay()));

        // setCancelable(false) is passed, and listener is attached to the only button, the
        // hint_i_know one.
        new MessageDialog.Builder(activity)
                .setCustomView(layout)
                .setCancelable(false)
                .setNegativeButtonRes(R.string.hint_i_know, listener)
                .show();
    }

    /**
     * 运单列表弹框
     *
     * @param orderNumber 显示该运单号的背景色
     */
    public static void showDiscountWaybillInfo(final Activity activity, String orderNumber, DiscountWaybillList discountWaybillList) {
        // Uses the same list, highlight, height and amount rules as showDiscountWaybillDialog, but
        // wires no description toggle, makes no setCancelable call and gives its one button no
        // listener.
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_discount_waybill_info, null);
        List<DiscountWaybillList.DiscountWaybill> list = discountWaybillList.getDiscountWaybills();
        RecyclerView rv = layout.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        DiscountWaybillAdapter adapter = new DiscountWaybillAdapter(activity, list);
        adapter.setHighlightWaybillId(orderNumber);
        rv.setAdapter(adapter);
        if (list != null && list.size() > 3) {
            ViewGroup.LayoutParams params = rv.getLayoutParams();
            params.height = ViewUtils.dp2px(125);
            rv.setLayoutParams(params);
        }

        TextView amount = layout.findViewById(R.id.amount);
        amount.setText(ResourceUtils.getFormattedString(R.string.order_amount_with_price, discountWaybillList.getTotalPriceDisplay()));

        new MessageDialog.Builder(activity)
                .setCustomView(layout)
                .setNegativeButtonRes(R.string.hint_i_know, null)
                .show();
    }

    /**
     * 运单完成
     */
    public static void showMessageDialog(Activity activity, String orderNumber, DialogInterface.OnClickListener listener) {
        // orderNumber is formatted into order_has_finished and shown through a custom layout
        // rather than the builder's message.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_finished, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(ResourceUtils.getFormattedString(R.string.order_has_finished, orderNumber));

        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        // Not cancelable. listener goes on the confirm-labelled negative button, while the
        // cancel-labelled positive button has none.
        builder.setCancelable(false);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.hint_cancel, null);
        builder.setNegativeButtonRes(R.string.confirm, listener);
        builder.show();
    }

    /**
     * 运单批量签收
     */
    public static void showCountDialog(Activity activity, int orderCount, DialogInterface.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_orders_upload, null);
        // The dialog is kept in a final local so the close row's listener below can dismiss it.
        // setDismissOnClick(false) is passed, and one listener serves both buttons, so any
        // difference between them rests on the arguments that listener receives.
        final MessageDialog dialog = new MessageDialog.Builder(activity)
                .setCustomView(view)
                .setDismissOnClick(false)
                .setCancelable(false)
                .setPositiveButtonRes(R.string.confirm, listener)
                .setNegativeButtonRes(R.string.cancel, listener)
                .create();
        dialog.show();

        LinearLayout close = view.findViewById(R.id.layout_close);
        close.setOnClickListener(v -> dialog.dismiss());
        TextView count = view.findViewById(R.id.content);
        // The count is formatted after show(). The view is the same instance given to the builder,
        // so the new text still reaches the shown dialog.
        count.setText(ResourceUtils.getFormattedString(R.string.order_count, orderCount));
    }

    public static void showIconAlert(Activity activity, DialogInterface.OnClickListener listener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        // listener is tied only to the hint_not_remind button. The cancel-labelled button has
        // none.
        builder.setIconId(R.drawable.ic_dialog_alert);
        builder.setMessage(R.string.hint_notice);
        builder.setPositiveButtonRes(R.string.hint_cancel, null);
        builder.setNegativeButtonRes(R.string.hint_not_remind, listener);
        builder.show();
    }

    /**
     * 格式化的提醒框
     */
    public static void showFormattedAlert(Activity activity, String keyword, String content) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(R.drawable.ic_dialog_alert);
        builder.setTitleRes(R.string.hint_formatted_tip);
        // The keyword is highlighted inside content, and the result is used as the message.
        builder.setMessage(TextFormatter.highlightSubstring(keyword, content));
        builder.setNegativeButtonRes(R.string.hint_got_it, null);
        builder.show();
    }

    /**
     * 航程信息
     */
    public static void showFlightList(final Context context, List<FlightInfo> list) {
        // The RecyclerView is built in code rather than inflated, so it needs explicit params:
        // full width and wrap-content height.
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new FlightInfoAdapter(context, list));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // list must not be null because size() is read here. More than five flights, e.g. 6, fix
        // the height at 200dp, while 5 or fewer wrap their content.
        if (list.size() > 5) {
            params.height = ViewUtils.dp2px(200);
        }
        rv.setLayoutParams(params);
        new MessageDialog.Builder(context)
                .setCustomView(rv)
                .setNegativeButtonRes(R.string.hint_i_know, null)
                .show();
    }


    /**
     * 打开定位服务的提醒框
     */
    public static void showSettingsDialog(final Activity activity, DialogInterface.OnClickListener listener) {
        // Not cancelable. The setting button goes through openSettings to
        // SystemUtils.openLocationSettings, and listener handles the cancel-labelled button.
        new MessageDialog.Builder(activity)
                .setTitleRes(R.string.location_request_content)
                .setIconId(R.drawable.ic_dialog_location)
                .setCancelable(false)
                .setMessage(R.string.location_request_title)
                .setNegativeButtonRes(R.string.setting, (dialog, which) -> openSettings(activity, dialog, which))
                .setPositiveButtonRes(R.string.hint_cancel, listener)
                .show();
    }

    private static void openSettings(Activity activity, DialogInterface dialog, int which) {
        SystemUtils.openLocationSettings(activity);
    }

    /**
     * 显示图片弹框
     */
    public static void showImageDialog(Activity activity, @DrawableRes int resId) {
        // The drawable is loaded into the image view through ImageLoader before the dialog is
        // created.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_image, null);
        ImageLoader.loadResource(activity, resId, (ImageView) view.findViewById(R.id.image));
        // A plain Dialog with MaskDialogTheme, not MessageDialog, so no builder buttons or title
        // are added. A tap anywhere on the view dismisses it.
        final Dialog dialog = new Dialog(activity, R.style.MaskDialogTheme);
        dialog.setContentView(view);
        dialog.show();

        // The size is applied after show(). If getWindow() returns null, the default size stays;
        // otherwise width and height become the full screen size reported by ScreenUtils.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth();
            params.height = ScreenUtils.getScreenHeight();
            window.setAttributes(params);
        }

        view.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 创建并显示对话框，按钮文字为空时不显示对应按钮
     */
    public static MessageDialog buildActionDialog(Activity activity, int iconId, CharSequence title, CharSequence message, int messageAlign,
                                                  CharSequence positiveText, CharSequence negativeText, final DialogActions actions) {
        // Returns whatever builder.show() returns, so callers hold the dialog that is already on
        // screen.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(iconId);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setMessageGravity(messageAlign);
        // A null or empty positiveText omits the positive button. With text, a click calls
        // actions.onPositive, and a null actions makes the click call nothing in this code.
        if (TextUtils.isEmpty(positiveText) == false) {
            builder.setPositiveButtonText(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (actions != null) {
                        actions.onPositive(dialog);
                    }
                }
            });
        }
        // The same rule applies to the negative button and actions.onNegative.
        if (TextUtils.isEmpty(negativeText) == false) {
            builder.setNegativeButtonText(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (actions != null) {
                        actions.onNegative(dialog);
                    }
                }
            });
        }
        return builder.show();
    }

    // Listener form (task hall dialogs): a button shows only with its text; the callers give the negative one's.
    public static MessageDialog buildActionDialog(Activity activity, int iconId, CharSequence title, CharSequence message, int messageAlign,
                                                  DialogInterface.OnClickListener positiveListener, CharSequence negativeText,
                                                  DialogInterface.OnClickListener negativeListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(iconId);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setMessageGravity(messageAlign);
        // negativeListener is attached only when negativeText is non-empty. A null or empty text
        // leaves the dialog with no button added by this method.
        if (TextUtils.isEmpty(negativeText) == false) {
            builder.setNegativeButtonText(negativeText, negativeListener);
        }
        return builder.show();
    }

    public static MessageDialog buildSimpleDialog(Activity activity, int iconId, CharSequence title, CharSequence message,
                                                  CharSequence positiveText, CharSequence negativeText, final DialogActions actions) {
        // Fixes the message gravity to Gravity.NO_GRAVITY and passes every other argument through
        // unchanged.
        return buildActionDialog(activity, iconId, title, message, Gravity.NO_GRAVITY, positiveText, negativeText, actions);
    }

    // buildSimpleDialog with a ConfirmCallback: positive calls onConfirm, negative onCancel.
    public static MessageDialog showConfirmDialog(Activity activity, int iconId, CharSequence message, CharSequence title,
                                                  CharSequence negativeText, CharSequence positiveText, final ConfirmCallback callback) {
        // Mind the parameter order: message comes before title and negativeText before
        // positiveText, and they are reordered here for buildSimpleDialog. callback is used
        // without a null check, so it must be non-null whenever a shown button is pressed.
        return buildSimpleDialog(activity, iconId, title, message, positiveText, negativeText, new DialogActions() {
            @Override
            public void onPositive(DialogInterface dialog) {
                callback.onConfirm(dialog);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                callback.onCancel(dialog);
            }
        });
    }

    /**
     * 带标题的文本提醒
     */
    public static void showTitledDialog(Activity activity, @StringRes int resId, CharSequence format, DialogInterface.OnClickListener listener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(R.drawable.ic_dialog_alert);
        builder.setTitleRes(resId);
        // A null format leaves the message unset instead of blanking it.
        if (format != null) {
            builder.setMessage(format);
        }
        // listener goes on the back_earth-labelled negative button, the only button this dialog
        // gets.
        builder.setNegativeButtonRes(R.string.back_earth, listener);
        builder.show();
    }

    /**
     * Identical to showTitledDialog with the same arguments.
     */
    public static void showConfirmDialog(Activity activity, @StringRes int resId, CharSequence format, DialogInterface.OnClickListener listener) {
        showTitledDialog(activity, resId, format, listener);
    }

    /**
     * 提货结算弹框
     */
    public static void showStatusDialog(final Activity activity, int status) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_message, null);
        TextView message = view.findViewById(R.id.message);
        // Only status 3 replaces the message text. Any other value leaves whatever text the layout
        // already holds.
        if (status == 3) {
            message.setText(R.string.hint_pick_up_exception);
        }

        // Not cancelable, with a single button and no listener.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setCustomView(view);
        builder.setNegativeButtonRes(R.string.hint_i_know, null);
        builder.show();
    }

    /**
     * 算价弹框
     */
    public static void showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Fixed title and message. listener sits on the only button, labelled back.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(R.drawable.ic_dialog_alert);
        builder.setTitleRes(R.string.hint_tip_show);
        builder.setMessage(R.string.hint_warm_tips);
        builder.setNegativeButtonRes(R.string.back, listener);
        builder.show();
    }

    /**
     * 有空位的输入弹框
     */
    public static void showHintInputDialog(final Activity activity, CharSequence hint, DialogInterface.OnClickListener listener, final ResultCallback<String> callback) {
        // hint fills both the label above the field and the field's own hint text.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_hint_input, null);
        TextView title = view.findViewById(R.id.label);
        final EditText input = view.findViewById(R.id.input);
        title.setText(hint);
        input.setHint(hint);

        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.hint_cancel, listener);
        // The back-labelled button trims the input and hands it to callback. For example, "  12 "
        // gives "12", and blank input gives the empty string. callback must be non-null. The
        // cancel-labelled button receives listener instead, and the dialog is not cancelable.
        builder.setNegativeButtonRes(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String result = input.getText().toString().trim();
                callback.onResult(result);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Identical to showHintInputDialog.
     */
    public static void showInputDialog(final Activity activity, CharSequence hint, DialogInterface.OnClickListener listener, final ResultCallback<String> callback) {
        showHintInputDialog(activity, hint, listener, callback);
    }

    /**
     * Supplies rental_request_explain_placeholder as the hint.
     */
    public static void showInputDialog(final Activity activity, DialogInterface.OnClickListener listener, final ResultCallback<String> callback) {
        showHintInputDialog(activity, ResourceUtils.getString(R.string.rental_request_explain_placeholder), listener, callback);
    }


    /**
     * 非空提醒，点击跳出
     */
    public static void showResourceDialog(Activity activity, int resourceId, int message, DialogInterface.OnClickListener listener) {
        // resourceId is the message string resource, and message is the resource for the positive
        // button's label, which also receives listener. The continue button gets no listener.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(R.drawable.ic_dialog_alert);
        builder.setTitleRes(R.string.hint_tip_show);
        builder.setMessage(resourceId);
        builder.setNegativeButtonRes(R.string.hint_tip_dialog_continue, null);
        builder.setPositiveButtonRes(message, listener);
        builder.show();
    }


    /**
     * 非空弹框
     */
    public static void showPersistentDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Besides setCancelable(false), the shown dialog is also told not to cancel on outside
        // touches. listener is on its single back button.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setIconId(R.drawable.ic_dialog_alert);
        builder.setTitleRes(R.string.hint_tip_show);
        builder.setMessage(R.string.hint_notice_tip_move);
        builder.setNegativeButtonRes(R.string.back, listener);
        builder.setCancelable(false);
        MessageDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 电话弹框提醒
     */
    public static void showCallDialog(Activity activity, String title, String message, final String phone) {
        // The call button passes phone unchanged to SystemUtils.dialPhone. An empty or null title
        // falls back to hint_tip_show.
        new MessageDialog.Builder(activity)
                .setPositiveButtonRes(R.string.hint_not_now, null)
                .setNegativeButtonRes(R.string.hint_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.dialPhone(phone);
                    }
                })
                .setIconId(R.drawable.dialog_notice)
                .setTitle(TextUtils.isEmpty(title) ? ResourceUtils.getString(R.string.hint_tip_show) : title)
                .setMessage(message)
                .create()
                .show();
    }

    /**
     * 普通提醒弹框
     */
    public static void showPlainMessage(Activity activity, String message) {
        // message is shown unchanged with one button and no listener.
        new MessageDialog.Builder(activity)
                .setIconId(R.drawable.ic_dialog_alert)
                .setMessage(message)
                .setPositiveButtonRes(R.string.hint_i_know, null)
                .create()
                .show();
    }

    /**
     * Identical to showPlainMessage.
     */
    public static void showMessageDialog(Activity activity, String message) {
        showPlainMessage(activity, message);
    }

    /**
     * 租车弹框
     */
    public static MessageDialog buildRentalDialog(final Activity activity, String orderCount, boolean cancelable) {
        // The cancelable flag is passed to both setCancelable and setDismissOnClick. The shown
        // dialog is returned so the caller can dismiss it. orderCount is used as the message text,
        // and the contract button starts CarRentalBillListActivity.
        return new MessageDialog.Builder(activity)
                .setIconId(R.drawable.ic_notice_circle)
                .setTitleRes(R.string.hint_tip_next)
                .setMessage(orderCount)
                .setNegativeButtonRes(R.string.contract, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CarRentalBillListActivity.start(activity);
                    }
                })
                .setCancelable(cancelable)
                .setDismissOnClick(cancelable)
                .show();
    }

    /**
     * 合同处理弹框
     */
    public static void showContractDialog(Activity activity, Contract contract, DialogInterface.OnClickListener listener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                .setIconId(R.drawable.ic_dialog_alert)
                .setMessage(R.string.contract_action_title);
        // The sign-channel values 110, 111 and 120 get a single hint_ok button with no listener.
        // Any other channel gets a cancel-labelled button plus a sign_contract button wired to
        // listener. contract must be non-null.
        if (contract.getSignChannel() == 110 || contract.getSignChannel() == 111 || contract.getSignChannel() == 120)
        {
            builder.setNegativeButtonRes(R.string.hint_ok, null);
        } else {
            builder.setPositiveButtonRes(R.string.hint_cancel, null);
            builder.setNegativeButtonRes(R.string.sign_contract, listener);
        }
        builder.show();
    }

    /**
     * Dismisses first, then, only if listener is non-null, calls it with -1, the value of
     * DialogInterface.BUTTON_POSITIVE.
     */
    private static void dismissAndCallback(MessageDialog dialog, DialogInterface.OnClickListener listener, View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, -1);
        }
    }

    /**
     * 揽件弹框提示
     */
    public static void showTextPopup(Activity activity, String content) {
        // A custom layout with no builder buttons. The close row is wired after show() and
        // dismisses the dialog.
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_simple_text, null);
        TextView message = view.findViewById(R.id.content);
        message.setText(content);
        final MessageDialog dialog = new MessageDialog.Builder(activity)
                .setCustomView(view)
                .create();
        dialog.show();

        LinearLayout close = view.findViewById(R.id.layout_close);
        close.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 查看收货人或联系人
     */
    public static void showDetailDialog(Activity context, String name, String receiver, String sender, DialogInterface.OnClickListener listener) {
        // The dialog is shown before its rows are filled. The view is the same instance, so the
        // updates still appear.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contract, null);
        MessageDialog dialog = new MessageDialog.Builder(context)
                .setCustomView(view)
                .show();
        TextView co_receiver = view.findViewById(R.id.co_receiver);
        TextView co_sender = view.findViewById(R.id.co_sender);
        // The receiver row needs both name and receiver; if either is null or empty, the row is
        // hidden. The formatted line and receiver go to TextFormatter.setClickableText.
        if (TextUtils.isEmpty(receiver) == false && TextUtils.isEmpty(name) == false) {
            CharSequence result = ResourceUtils.getFormattedString(R.string.collector_name, name, receiver);
            TextFormatter.setClickableText(co_receiver, result, receiver);
        } else {
            co_receiver.setVisibility(View.GONE);
        }
        // The sender row depends only on sender being non-empty.
        if (TextUtils.isEmpty(sender)) {
            co_sender.setVisibility(View.GONE);
        } else {
            CharSequence result = ResourceUtils.getFormattedString(R.string.sender_name, sender);
            TextFormatter.setClickableText(co_sender, result, sender);
        }
        TextView clear = view.findViewById(R.id.clear);
        // Tapping clear dismisses the dialog and then notifies listener through
        // dismissAndCallback.
        clear.setOnClickListener(v -> dismissAndCallback(dialog, listener, v));
    }

    /**
     * 简单的确认框
     */
    public static void showSimpleConfirm(Activity context, DialogInterface.OnClickListener listener) {
        // listener is on the order_status_received button. The cancel-labelled button has none.
        new MessageDialog.Builder(context)
                .setIconId(R.drawable.ic_dialog_alert)
                .setTitleRes(R.string.hint_tip_contact)
                .setMessage(R.string.hint_tip_point)
                .setPositiveButtonRes(R.string.hint_cancel, null)
                .setNegativeButtonRes(R.string.order_status_received, listener)
                .show();
    }

    public static void showBitmapDialog(Context context, LifecycleOwner owner, String url) {
        // A plain Dialog that cannot be cancelled. The close button is the only dismiss path set
        // up here.
        final Dialog dialog = new Dialog(context, R.style.MaskDialogTheme);
        dialog.setContentView(R.layout.dialog_bitmap);
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.title);
        final ImageView image = dialog.findViewById(R.id.iv_barcode);
        Button close = dialog.findViewById(R.id.btn_close);
        title.setText(R.string.hint_send_sms_result);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

        // url is encoded by BarcodeEncoder.encode2 inside the Observable with sizes 460dp and 90dp
        // and a third dp value of 28. A null bitmap is turned into an error rather than a value.
        // Scheduling comes from RxLifecycle.applySchedulers, and the stream passes through
        // RxLifecycle.bindLifecycle(owner).
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        Bitmap result = BarcodeEncoder.encode2(url, ViewUtils.dp2px(460), ViewUtils.dp2px(90), ViewUtils.dp2px(28));
                        if (result != null) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        } else emitter.onError(new NullPointerException("Bitmap is null"));
                    }
                }).compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(owner))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap value) {
                        // The bitmap is applied only while the dialog is still showing, so a
                        // result that arrives after close is dropped.
                        if (dialog.isShowing()) {
                            image.setImageBitmap(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, including the null-bitmap case and exceptions thrown by
                        // encode2, shows a toast and leaves the dialog as it is.
                        ToastUtils.showShortRes(R.string.hint_create_bitmap_fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Identical to showBitmapDialog, with code as the content to encode.
     */
    public static void showCode(Context context, LifecycleOwner owner, String code) {
        showBitmapDialog(context, owner, code);
    }

    /**
     * orderNumber is formatted into hint_order_release_tip1. listener is on the hint_order_remind
     * button, and the other button has none.
     */
    public static void showFormDialog(Activity activity, String orderNumber, DialogInterface.OnClickListener listener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setTitleRes(R.string.hint_order_release_display);
        builder.setMessage(ResourceUtils.getFormattedString(R.string.hint_order_release_tip1, orderNumber));
        builder.setNegativeButtonRes(R.string.hint_order_remind, listener);
        builder.setPositiveButtonRes(R.string.hint_i_know_1, null);
        builder.show();
    }

    /**
     * 输入弹框
     */
    public static void showEditDialog(Activity activity, DialogInterface.OnClickListener listener, final ResultCallback<String> callback) {
        // Works like showHintInputDialog without a hint. The back-labelled button passes the
        // trimmed text to callback, the cancel-labelled one gets listener, and the dialog is not
        // cancelable.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_input, null);
        final EditText input = view.findViewById(R.id.edit_input);

        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.hint_cancel, listener);
        builder.setNegativeButtonRes(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String result = input.getText().toString().trim();
                callback.onResult(result);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 显示星级评价
     */
    public static void showRatingDialog(final Activity activity, List<CodeAndDesc> list, DialogInterface.OnClickListener listener) {
        BottomSheetDialog bsd = new BottomSheetDialog(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
        TextView title = layout.findViewById(R.id.title);
        RatingBar rb = layout.findViewById(R.id.rating_bar);
        TextView desc = layout.findViewById(R.id.desc);

        title.setText(R.string.rate_current_order);
        // Each description entry adds one star, e.g. 5 entries give 5 stars, so list must be
        // non-null. setIsIndicator(false) lets the user change the rating, and each change updates
        // desc through updateRatingDesc.
        rb.setNumStars(list.size());
        rb.setIsIndicator(false);
        rb.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> updateRatingDesc(list, desc, ratingBar, rating, fromUser));

        // close dismisses the sheet. submit calls listener with the sheet but does not dismiss it,
        // leaving that to the listener.
        layout.findViewById(R.id.close).setOnClickListener(v -> dismissRating(bsd, v));
        layout.findViewById(R.id.submit).setOnClickListener(v -> confirmRating(listener, bsd, v));

        bsd.showWithView(layout);
        bsd.show();
    }

    /**
     * 显示星级评价
     */
    public static void showRatedDialog(final Activity activity, int rating, String text) {
        BottomSheetDialog bsd = new BottomSheetDialog(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_rating, null);
        TextView title = layout.findViewById(R.id.title);
        RatingBar rb = layout.findViewById(R.id.rating_bar);
        TextView desc = layout.findViewById(R.id.desc);

        title.setText(R.string.hint_current_order_rated);
        // Read-only view: the given rating and text are shown, submit is hidden, and only close is
        // wired.
        rb.setRating(rating);
        rb.setIsIndicator(true);
        desc.setText(text);
        layout.findViewById(R.id.submit).setVisibility(View.GONE);
        layout.findViewById(R.id.close).setOnClickListener(v -> dismissRatedDialog(bsd, v));

        bsd.showWithView(layout);
        bsd.show();
    }

    /**
     * The float rating is truncated to an int, e.g. 3.5 becomes 3, and compared with each entry's
     * code. If several entries match, the last one wins; with no match, desc keeps its previous
     * text. The raw List is cast, so every entry must be a CodeAndDesc.
     */
    private static void updateRatingDesc(List list, TextView desc, RatingBar ratingBar, float rating, boolean fromUser) {
        int level = (int) rating;
        for (CodeAndDesc cad : (List<CodeAndDesc>) list) {
            if (cad.getCode() == level) {
                desc.setText(cad.getDesc());
            }
        }
    }

    private static void dismissRating(BottomSheetDialog bsd, View v) {
        bsd.dismiss();
    }

    /**
     * listener receives the sheet and 0, which is none of DialogInterface's BUTTON_ constants. The
     * sheet stays open.
     */
    private static void confirmRating(DialogInterface.OnClickListener listener, BottomSheetDialog bsd, View v) {
        if (listener != null) {
            listener.onClick(bsd, 0);
        }
    }

    private static void dismissRatedDialog(BottomSheetDialog bsd, View v) {
        bsd.dismiss();
    }

    /**
     * 显示站点信息
     */
    public static void showSiteDialog(final Activity activity, final DistributionSite pendingDistributionSite) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_distribution_site, null);
        TextView tvTips = view.findViewById(R.id.tv_time);
        TextView tvSite = view.findViewById(R.id.tv_site);

        // An empty or null last time shows an empty string. Otherwise DateUtils.formatDate
        // converts it from the full date-time pattern to hours and minutes only.
        tvTips.setText(TextUtils.isEmpty(pendingDistributionSite.getLastTime()) ? "" : DateUtils.formatDate(pendingDistributionSite.getLastTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        tvSite.setText(pendingDistributionSite.getAddress());

        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.hint_i_know, null);
        builder.setNegativeButtonRes(R.string.hint_call_site, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no dispatch phone, a toast replaces the dial.
                if (TextUtils.isEmpty(pendingDistributionSite.getDispatchPhone())) {
                    ToastUtils.showShortRes(R.string.hint_call_hub);
                } else {
                    SystemUtils.dialPhone(pendingDistributionSite.getDispatchPhone());
                }
            }
        });
        builder.show();
    }

    public static void showLayoutDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Static content layout. listener is on the order_layout_instruction button, and the
        // order_list button has none.
        View view = LayoutInflater.from(activity).inflate(R.layout.content_order_layout, null);
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setTitleRes(R.string.order_layout_alert);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.order_list, null);
        builder.setNegativeButtonRes(R.string.order_layout_instruction, listener);
        builder.show();
    }

    public static void showVisibleDialog(Activity activity, boolean isOwner, DialogInterface.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.content_order_visible, null);
        TextView tip = view.findViewById(R.id.tip);
        // The tip row shows only when isOwner is true. Title and buttons match showLayoutDialog.
        tip.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setTitleRes(R.string.order_layout_alert);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.order_list, null);
        builder.setNegativeButtonRes(R.string.order_layout_instruction, listener);
        builder.show();
    }

    /**
     * 批量工单弹框
     */
    public static void showWorkDialog(Activity activity, Work work, DialogInterface.OnClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.content_work_action, null);
        TextView city = view.findViewById(R.id.order_count);
        // The finished-order count comes from WorkUtil.countFinishedOrders and is written into the
        // order_count view. work must be non-null.
        int finished = WorkUtil.countFinishedOrders(work);
        city.setText(String.valueOf(finished));
        LinearLayout layoutAmount = view.findViewById(R.id.layout_amount);
        TextView textAmount = view.findViewById(R.id.deal_amount);
        String amount = work.getDealPriceDisplay();
        // A null or empty deal price hides the whole amount row. Otherwise the price fills
        // deal_price_with_format and the row is shown.
        if (!TextUtils.isEmpty(amount)) {
            textAmount.setText(activity.getString(R.string.deal_price_with_format, amount));
            layoutAmount.setVisibility(View.VISIBLE);
        } else {
            layoutAmount.setVisibility(View.GONE);
        }
        // Same title and buttons as showLayoutDialog.
        MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setTitleRes(R.string.order_layout_alert);
        builder.setCustomView(view);
        builder.setPositiveButtonRes(R.string.order_list, null);
        builder.setNegativeButtonRes(R.string.order_layout_instruction, listener);
        builder.show();
    }
}
