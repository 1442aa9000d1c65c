/*
 * A LinearLayout that shows a CarAttribute's name and a clickable title. When modification is
 * allowed, tapping the title opens a single-choice AlertDialog listing the attribute's values, and
 * the picked value is passed to OnValueSelectedListener. The selector never changes its own title
 * or checked mark after a pick; callers push them back through setIxviRenValue and
 * setCheckedItemId. The dialog rows come from an adapter that reads the same values list and marks
 * the row whose value id equals checkedItemId.
 */
package app.ixviren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.personalcenter.bean.CarAttribute;
import com.sytavio.driver.components.personalcenter.bean.CarAttrsValue;

import java.util.List;

public class IxviRenSelector extends LinearLayout implements View.OnClickListener{

    private final Context context;
    private boolean canModify = true;
    private TextView titleView;
    private OnValueSelectedListener listener;
    private List<CarAttrsValue> values;
    /**
     * Compared against each value's getValueId(), not its list position; it stays 0 until
     * setCheckedItemId is called.
     */
    private int  checkedItemId;
    private CarAttribute attribute;
    private LayoutInflater inflater;

    public IxviRenSelector(Context context, CarAttribute attribute) {
        super(context);
        this.context = context;
        this.attribute = attribute;
        this.values = attribute.getValues();
        this.inflater = LayoutInflater.from(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToParent true returns this layout itself, so the lookups below
        // search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.comp_car_attr_selector, this, true);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setOnClickListener(this);
        TextView attrName = view.findViewById(R.id.attr_name);
        attrName.setText(attribute.getAttrName());
    }

    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.title_car);

        dialog.setSingleChoiceItems(adapter, 2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                if (IxviRenSelector.this.listener != null) {
                    // The click position indexes values directly because the adapter maps row n to
                    // values.get(n).
                    IxviRenSelector.this.listener.onValueSelected(values.get(position));
                }
                // The dialog closes after the listener runs; the title text is left for the caller
                // to update.
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view, or any click while canModify is false, are ignored.
        if (v == titleView && canModify) {
            showDialog();
        }
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public void setIxviRenValue(String tvCarType) {
        titleView.setText(tvCarType);
    }

    public void setCheckedItemId(int typeId) {
        this.checkedItemId = typeId;
    }

    public void setOnItemClickListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Field initializers run before the constructor body, but this adapter reads values, inflater
     * and checkedItemId only when the dialog asks for rows, by which time the constructor has set
     * them.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so getItem and getView are never called on it.
            return (values != null && !values.isEmpty()) ? values.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView.
            View itemView = inflater.inflate(R.layout.item_dialog_truck_type, null);
            TextView title = itemView.findViewById(R.id.title);
            title.setText(values.get(position).getValueName());
            ImageView checkTag = itemView.findViewById(R.id.tag);
            // For example, with checkedItemId 5 only the row whose value id is 5 shows ic_checked;
            // every other row hides the tag with GONE, so it takes no space.
            if (checkedItemId == values.get(position).getValueId()){
                ImageLoader.loadResource(context, R.drawable.ic_checked,checkTag);
                checkTag.setVisibility(View.VISIBLE);
            }else{
                checkTag.setVisibility(View.GONE);
            }
            return itemView;
        }
    };

    public interface OnValueSelectedListener {
        void onValueSelected(CarAttrsValue carAttrsValue);
    }

}
