/*
 * Backs a filterable dropdown of orders, each shown by its third-party id. visibleOrders holds
 * what the dropdown shows. The first filtering pass copies it into allOrders, and every later pass
 * filters that copy, so the full list is kept while the shown list shrinks. publishResults swaps
 * in the results and redraws. A chosen result is turned back into its third-party id through
 * convertResultToString.
 */
package app.workbench.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.OrderInWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 可搜索的订单列表
 */
public class SearchableOrderAdapter extends BaseAdapter implements Filterable {

    /**
     * allOrders stays null until the first filtering pass, then holds the full order list for
     * every later pass.
     */
    private List<OrderInWork> allOrders;
    private List<OrderInWork> visibleOrders;
    private final LayoutInflater inflater;
    private final Context context;
    private OrderFilter filter = null;

    public SearchableOrderAdapter(Context context, List<OrderInWork> orders) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The given list is copied into a new list, and a null list gives an empty dropdown.
        visibleOrders = orders == null ? new ArrayList<>() : new ArrayList<>(orders);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused after that.
        if (filter == null) {
            filter = new OrderFilter();
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // convertView is reused when given. The root of the dropdown layout must be a TextView for
        // these casts to work.
        if (convertView == null) {
            textView = (TextView) inflater.inflate(R.layout.dropdown_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        OrderInWork orderInWork = getItem(position);
        String text = orderInWork != null ? orderInWork.getThirdPartyId() : null;
        textView.setText(text);
        return textView;
    }

    @Override
    public OrderInWork getItem(int position) {
        return visibleOrders.get(position);
    }

    @Override
    public int getCount() {
        return visibleOrders.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filtering changes the list.
        return position;
    }

    private class OrderFilter extends Filter {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            if (resultValue instanceof OrderInWork) {
                return ((OrderInWork) resultValue).getThirdPartyId();
            }
            return super.convertResultToString(resultValue);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();
            if (allOrders == null) {
                allOrders = new ArrayList<>(visibleOrders);
            }
            if (constraint != null && constraint.length() != 0) {
                List<OrderInWork> filtered = new ArrayList<>();
                // The match is a case-insensitive substring test. For example, constraint "ab"
                // matches the ids "XAB1" and "ab2".
                String text = constraint.toString().toLowerCase();
                for (OrderInWork value : allOrders) {
                    if (value.getThirdPartyId().toLowerCase().contains(text)) {
                        filtered.add(value);
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
            } else {
                // A null or empty constraint returns a new copy of every order, so visibleOrders
                // is never the same list object as allOrders.
                List<OrderInWork> allCopy = new ArrayList<>(allOrders);
                results.values = allCopy;
                results.count = allCopy.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Per the Filter contract, this runs on the UI thread after performFiltering has run
            // on a worker thread.
            visibleOrders = (List<OrderInWork>) results.values;
            notifyDataSetChanged();
        }
    }
}
