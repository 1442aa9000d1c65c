/*
 * Feeds a ListView of cities. Each row is a WorkCityItemView that shows the city name and is
 * reused through the convertView and tag holder pattern.
 */
package app.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.components.personalcenter.view.WorkCityItemView;

import java.util.List;
import com.sytavio.driver.R;

public class CityAdapter extends BaseAdapter {

    private final Context context;
    private final List<City> cities;

    public CityAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so no row is requested from getView or
        // getItem.
        return (cities == null || cities.isEmpty()) ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            holder = new CityViewHolder();
            // The inflated root is cast directly, so the root of item_city must be a
            // WorkCityItemView.
            holder.cityItemView = (WorkCityItemView) convertView;
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder stored in its tag when it was first
            // inflated.
            holder = (CityViewHolder) convertView.getTag();
        }

        holder.cityItemView.setTitle(cities.get(position).getName());

        // Hide divider for last item
        if (position == cities.size() - 1) {
            // Only the final position reaches this; with three cities, that is position 2.
            holder.cityItemView.hideDivider();
        }

        return convertView;
    }

    static class CityViewHolder {

        WorkCityItemView cityItemView;
    }
}
