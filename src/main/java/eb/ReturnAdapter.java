/*
 * Multi-select list of materiel records for return. The selection is held as a set of record ids,
 * separate from the row data, so it survives the list being replaced or extended. Every change
 * triggers a full redraw, and bind reads the set through isSelected to check each row. getSelected
 * maps the ids back to the current rows.
 */
package eb;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.materiel.bean.Materiel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseViewHolder;
import recycler.BaseRecyclerAdapter;

/**
 * 退物料：可多选的物料列表（按记录ID记住所选，翻页、刷新后仍保持）
 */
public class ReturnAdapter extends BaseRecyclerAdapter<Materiel, ReturnAdapter.ViewHolder> {

    /**
     * Ids stay in the set even when their row leaves the data; getSelected reports them again only
     * if a row with that id comes back.
     */
    private final Set<String> selectedIds = new HashSet<>();

    public ReturnAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elem_management, parent, false);
        return new ViewHolder(this, itemView);
    }

    public boolean isSelected(Materiel materiel) {
        // Null is never selected; rows that share a record id are selected and deselected
        // together.
        return materiel != null && selectedIds.contains(materiel.getRecordId());
    }

    public void select(Materiel materiel) {
        if (materiel != null) {
            selectedIds.add(materiel.getRecordId());
            notifyDataSetChanged();
        }
    }

    public void deselect(Materiel materiel) {
        if (materiel != null) {
            selectedIds.remove(materiel.getRecordId());
            notifyDataSetChanged();
        }
    }

    public void selectAll() {
        // Adds only ids from the currently loaded rows; rows loaded later are not selected
        // automatically.
        for (Materiel materiel : getData()) {
            selectedIds.add(materiel.getRecordId());
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        // Clears every id, including those whose rows are no longer loaded.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 所选物料，按列表顺序
     */
    public List<Materiel> getSelected() {
        // Walks getData rather than the set, so the result is in list order and omits ids with no
        // loaded row. Example: rows A, B, C with selected ids {C, A, X} give [A, C].
        List<Materiel> selected = new ArrayList<>();
        for (Materiel materiel : getData()) {
            if (selectedIds.contains(materiel.getRecordId())) {
                selected.add(materiel);
            }
        }
        return selected;
    }

    class ViewHolder extends BaseViewHolder<Materiel> {

        private final CheckedTextView checkView;
        private final TextView nameText;
        private final TextView statusText;
        private final TextView moneyText;
        private final TextView carText;
        private final TextView numberText;

        ViewHolder(BaseRecyclerAdapter<Materiel, ViewHolder> adapter, View itemView) {
            super(adapter, itemView);
            checkView = itemView.findViewById(R.id.check_view);
            nameText = itemView.findViewById(R.id.tv_name);
            statusText = itemView.findViewById(R.id.tv_status);
            moneyText = itemView.findViewById(R.id.tv_money);
            carText = itemView.findViewById(R.id.tv_car);
            numberText = itemView.findViewById(R.id.tv_number);
            // The sticker field is hidden once per holder, and bind never shows it, so it stays
            // hidden for reused rows.
            itemView.findViewById(R.id.tv_car_sticker).setVisibility(View.GONE);
        }

        @Override
        public void bind(Materiel materiel) {
            checkView.setChecked(isSelected(materiel));
            nameText.setText(materiel.getMaterialTypeDisplay());
            statusText.setText(materiel.getStatusDisplay());
            moneyText.setText(materiel.getDepositDisplay());
            carText.setText(mContext.getString(R.string.bind_car_xxx, materiel.getCarNum()));
            // A missing material number, null or empty, shows the not-uploaded text instead of a
            // formatted number.
            if (TextUtils.isEmpty(materiel.getMaterialNum())) {
                numberText.setText(R.string.not_upload);
            } else {
                numberText.setText(mContext.getString(R.string.material_number, materiel.getMaterialNum()));
            }
        }
    }
}
