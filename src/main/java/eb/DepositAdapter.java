/*
 * Lists materiel types with a deposit line and a quantity stepper in each row. Each row's minus
 * and plus controls call changeQuantity, which keeps the quantity stored in the MaterielType
 * itself between 0 and getAvailabeNum(). It then redraws every row and tells the DepositListener,
 * so the listener reads quantities that are already updated.
 */
package eb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.materiel.bean.MaterielType;

import app.base.BaseViewHolder;
import recycler.BaseRecyclerAdapter;

/**
 * 申领物料：每种物料的单件押金、可申领数量和申领数量（加减，0 到可申领数量）。数量变化时通知 DepositListener
 */
public class DepositAdapter extends BaseRecyclerAdapter<MaterielType, DepositAdapter.ViewHolder> {

    public interface DepositListener {
        void onDepositChanged();
    }

    private final DepositListener listener;

    public DepositAdapter(Context context, DepositListener listener) {
        super(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_materiel_type, parent, false);
        return new ViewHolder(this, itemView);
    }

    private void changeQuantity(MaterielType type, int delta) {
        int quantity = type.getQuantity() + delta;
        // Out-of-range steps are ignored without notifying: with 2 available and a quantity of 2,
        // plus gives 3 and returns early.
        if (quantity < 0 || quantity > type.getAvailabeNum()) {
            return;
        }
        type.setQuantity(quantity);
        // A full refresh re-runs bind on every row, which updates the text and the enabled state
        // of both controls.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDepositChanged();
        }
    }

    class ViewHolder extends BaseViewHolder<MaterielType> {

        private final TextView nameText;
        private final TextView depositText;
        private final TextView minusView;
        private final TextView quantityText;
        private final TextView plusView;

        ViewHolder(BaseRecyclerAdapter<MaterielType, ViewHolder> adapter, View itemView) {
            super(adapter, itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            depositText = itemView.findViewById(R.id.tv_money);
            minusView = itemView.findViewById(R.id.materiel_minus);
            quantityText = itemView.findViewById(R.id.materiel_quantity);
            plusView = itemView.findViewById(R.id.materiel_plus);
        }

        @Override
        public void bind(MaterielType type) {
            nameText.setText(type.getMaterialTypeDisplay());
            depositText.setText(mContext.getString(R.string.materiel_type_deposit, type.getDepositDisplay(), type.getAvailabeNum()));
            quantityText.setText(String.valueOf(type.getQuantity()));
            // The enabled states mirror the bounds in changeQuantity: minus is off at 0, and plus
            // is off at the available number.
            minusView.setEnabled(type.getQuantity() > 0);
            plusView.setEnabled(type.getQuantity() < type.getAvailabeNum());
            // Listeners are set on every bind because holders are recycled; each lambda captures
            // the row's current item.
            minusView.setOnClickListener(v -> changeQuantity(type, -1));
            plusView.setOnClickListener(v -> changeQuantity(type, 1));
        }
    }
}
