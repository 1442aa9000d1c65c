/*
 * Lists license classes in a ListView where one chosen row expands into a text input and a confirm
 * button. setSelectedPosition marks that row and redraws the list, and getView then shows the
 * input only on that row. Confirming reads the row's input, normalizes it, checks it and hands the
 * result to the LicenseSelectListener.
 */
package app.license.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.LicenseClass;

import app.faceverify.Validators;
import app.util.LogUtils;
import app.util.ToastUtils;

import java.util.List;

public class LicenseClassAdapter extends BaseAdapter {

    private final Context context;
    private final List<LicenseClass> licenseClasses;
    private final LicenseSelectListener listener;
    /**
     * Both fields start unset, so no row shows its input until setSelectedPosition is called.
     */
    private boolean hasSelection = false;
    private int selectedPosition = -1;

    public interface LicenseSelectListener {
        void onLicenseSelected(String license);
    }

    public LicenseClassAdapter(Context context, List<LicenseClass> licenseClasses,
            LicenseSelectListener listener) {
        this.context = context;
        this.licenseClasses = licenseClasses;
        this.listener = listener;
    }

    private void onConfirmClick(LicenseViewHolder holder, View v) {
        // Input is trimmed and upper-cased before any check, so " b1 " is validated and reported
        // as "B1".
        String selectedLicense = holder.inputView.getText().toString().trim().toUpperCase();

        // Blank input, including input of only spaces, shows a toast and stops here.
        if (TextUtils.isEmpty(selectedLicense)) {
            ToastUtils.showShortRes(R.string.license_class_required);
            return;
        }

        // Text that fails the alphanumeric check shows a different toast, and the listener is not
        // called.
        boolean match = Validators.isAlphanumeric(selectedLicense);
        LogUtils.logVerbose("match ==== " + match);
        if (!match) {
            ToastUtils.showShortRes(R.string.license_class_not_match);
            return;
        }

        // The listener may be null, and then a valid entry is dropped without notice.
        if (listener != null) {
            listener.onLicenseSelected(selectedLicense);
        }
    }

    /**
     * No bounds check is made here; a position outside the list just leaves every row collapsed.
     */
    public void setSelectedPosition(int position) {
        hasSelection = true;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (licenseClasses == null) ? 0 : licenseClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return licenseClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LicenseViewHolder holder;

        if (convertView == null) {
            holder = new LicenseViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_license_class, null);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.inputView = convertView.findViewById(R.id.input);
            holder.confirmView = convertView.findViewById(R.id.confirm);

            convertView.setTag(holder);
        } else {
            holder = (LicenseViewHolder) convertView.getTag();
        }

        holder.titleView.setText(licenseClasses.get(position).getLicenseClass());

        // Both branches set the visibility explicitly, so an expanded recycled view is collapsed
        // again when it shows another position.
        if (hasSelection && selectedPosition == position) {
            holder.inputView.setVisibility(View.VISIBLE);
            holder.confirmView.setVisibility(View.VISIBLE);
        } else {
            holder.inputView.setVisibility(View.GONE);
            holder.confirmView.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so the captured holder is always the one now
        // showing; confirming reads that holder's input and does not use the position.
        holder.confirmView.setOnClickListener(v -> onConfirmClick(holder, v));

        return convertView;
    }

    private static class LicenseViewHolder {

        private TextView titleView;
        private EditText inputView;
        private TextView confirmView;
    }
}
