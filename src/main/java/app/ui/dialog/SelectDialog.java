/*
 * Bottom sheet that lists the province string array in a grid, marks the entry at selectedIndex
 * and reports taps by position. A tap does not close the dialog; the SelectListener receives the
 * dialog and decides. Back and outside touches reach cancel(), which also fires the
 * CancelCallback, while a plain dismiss() does not.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.R;
import app.util.ScreenUtils;

public class SelectDialog extends Dialog {

    private final Context context;
    private final int selectedIndex;
    /**
     * May be null; cancel checks it before calling.
     */
    private final CancelCallback cancelCallback;

    /**
     * Read at tap time, so it can be set before or after show.
     */
    private SelectListener listener;

    public SelectDialog(@NonNull Context context, int selectedIndex, CancelCallback cancelCallback) {
        super(context, R.style.CBaseBottomSheetDialog);
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void cancel() {
        // Calls super first so the platform's own cancel handling runs before the callback.
        super.cancel();
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.CParkBottomInFadeOutAnimation);

        View root = View.inflate(context, R.layout.c_park_select_dialog, null);
        GridView gridView = root.findViewById(R.id.base_select_dialog_gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSelected(SelectDialog.this, position);
                }
            }
        });
        setContentView(root);

        WindowManager.LayoutParams p = window.getAttributes();

        // Full screen width, unlike BottomSheetDialog, which uses the shorter screen side.
        p.width = ScreenUtils.getScreenWidth();
        p.gravity = Gravity.BOTTOM;
        p.alpha = 1.0f;

        window.setAttributes(p);
        onWindowAttributesChanged(p);

        setCanceledOnTouchOutside(true);

        // The adapter gets the index once, so this dialog cannot move the highlight later.
        gridView.setAdapter(new ItemAdapter(context, selectedIndex));
    }

    public void setOnSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    private static class ItemHolder {
        private TextView label;
    }

    private static class ItemAdapter extends BaseAdapter {

        private final Context context;
        private final int selectedIndex;
        private final String[] items;

        private ItemAdapter(Context context, int selectedIndex) {
            this.context = context;
            this.selectedIndex = selectedIndex;
            // Items are loaded at construction; an index outside 0..length-1, such as -1,
            // highlights nothing.
            this.items = context.getResources().getStringArray(R.array.province);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Holder pattern: a new row is inflated and its label cached in the tag, and recycled
            // rows reuse that cached label.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.c_park_select_dialog_item, null);
                holder.label = convertView.findViewById(R.id.base_select_dialog_item_label);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            holder.label.setText(items[position]);

            // A recycled view may still carry the selected state of another position
            holder.label.setSelected(position == selectedIndex);
            return convertView;
        }
    }

    public interface SelectListener {
        void onSelected(SelectDialog dialog, int index);
    }

    public interface CancelCallback {
        void onCancel();
    }
}
