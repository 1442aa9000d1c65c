/*
 * Shows bottom-sheet pickers over a list of PickerItem, either as a grid or as a wheel, and
 * returns the chosen item to an OnPickListener. Touching outside does not close either sheet; only
 * cancel or confirm closes it. The grid picker keeps its selection in a one-element array shared
 * by its click lambdas, while the wheel picker asks the WheelView for its item on confirm.
 */
package app.picker;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.ui.dialog.BottomSheetDialog;

import app.workbench.adapter.PickedNameAdapter;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.widget.wheel.WheelView;

import picker.PickerItem;

import java.util.List;

public class PickerDialogs {

    private static void selectGridItem(
        PickedNameAdapter adapter,
        int[] selectedIndex,
        AdapterView<?> adapterView,
        View view,
        int index,
        long id
    ) {
        // Updates both the adapter highlight and the shared index, so confirm returns the cell
        // last tapped.
        adapter.setSelectedIndex(index);
        selectedIndex[0] = index;
    }

    private static void confirmGridSelection(
        int[] selectedIndex,
        OnPickListener listener,
        List<PickerItem> dict,
        BottomSheetDialog dialog,
        View view
    ) {
        // A negative index means nothing is selected; confirm then does nothing and the dialog
        // stays open.
        if (selectedIndex[0] < 0) {
            return;
        }
        // The index is into the list given to showGridPicker, which is the same list the adapter
        // shows.
        listener.onPicked(dict.get(selectedIndex[0]));
        dialog.dismiss();
    }

    private static void confirmWheelSelection(OnPickListener listener, WheelView wheelView, BottomSheetDialog dialog,
        View view) {
        // Returns whatever item the wheel has selected at confirm time, the initial one included.
        listener.onPicked(wheelView.getSelectedItem());
        dialog.dismiss();
    }

    private static void cancelGridDialog(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void cancelWheelDialog(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void showGridPicker(Activity ctx, List<PickerItem> list, int index, OnPickListener listener) {
        // An array element rather than a local int lets the lambdas below change it. It starts at
        // -1 and is then set to the caller's index, so an index of -1 opens the grid with no
        // selection.
        final int[] selectedIndex = new int[1];
        selectedIndex[0] = -1;

        BottomSheetDialog dialog = new BottomSheetDialog(ctx);
        // Touching outside does not close the sheet; only cancel or confirm closes it.
        dialog.setDismissOnTouchOutside(false);

        View contentView = ctx.getLayoutInflater().inflate(R.layout.layout_vehicle_type_picker, null);
        dialog.showWithView(contentView);
        TextView cancelView = contentView.findViewById(R.id.text_label_cancel);
        cancelView.setOnClickListener(v -> cancelGridDialog(dialog, v) );
        GridView gridview = contentView.findViewById(R.id.grid_view);
        // 创建适配器
        PickedNameAdapter adapter = new PickedNameAdapter(ctx, list);
        gridview.setAdapter(adapter);
        // 设置选择效果
        adapter.setSelectedIndex(index);
        selectedIndex[0] = index;
        // Each tap replaces the selection; tapping the same cell again keeps it.
        gridview.setOnItemClickListener((parent, view, position, id) -> selectGridItem(adapter, selectedIndex, parent, view, position, id) );

        TextView confirmView = contentView.findViewById(R.id.text_label_confirm);
        confirmView.setOnClickListener(v -> confirmGridSelection(selectedIndex, listener, list, dialog, v) );
    }

    public static void showWheelPicker(Activity ctx, List<PickerItem> dict, int index, OnPickListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(ctx);
        dialog.setDismissOnTouchOutside(false);

        View contentView = ctx.getLayoutInflater().inflate(R.layout.layout_text_picker, null);
        dialog.showWithView(contentView);
        TextView cancelView = contentView.findViewById(R.id.text_label_cancel);
        cancelView.setOnClickListener(v -> cancelWheelDialog(dialog, v) );
        WheelView wheelView = contentView.findViewById(R.id.wheel_view);
        wheelView.setItems(dict);
        // The caller's index becomes the preselected item, which is what a confirm without
        // scrolling returns.
        wheelView.setSelection(index);

        TextView confirmView = contentView.findViewById(R.id.text_label_confirm);
        confirmView.setOnClickListener(v -> confirmWheelSelection(listener, wheelView, dialog, v) );
    }

    /**
     * Called once per confirm, after which the dialog is dismissed.
     */
    public interface OnPickListener {
        void onPicked(PickerItem dictItem);
    }

}
