/*
 * Reads the session user's two licence lists on every call and writes the title, message and
 * button into the given binding. The header only reflects the data as of the last bind, so call
 * bind again after the user object changes.
 */
package app.header;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;

import java.util.List;

import app.binding.DialogAlertBinding;
import app.util.UserSession;

/**
 * The header of the tab pages: the driver's licences that expired or expire soon, with a way to
 * update them; hidden while none does.
 */
public class HeaderBinder {

    public static void bind(final Activity activity, DialogAlertBinding binding) {
        User user = UserSession.getInstance().getUser();
        // A missing user counts the same as two empty lists, so the header hides when there is no
        // session user.
        List<String> expired = user == null ? null : user.getAlreadyExpireLicenses();
        List<String> nearly = user == null ? null : user.getNearlyExpireLicenses();
        boolean hasExpired = expired != null && !expired.isEmpty();
        if (!hasExpired && (nearly == null || nearly.isEmpty())) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        // Expired licences take priority: when both lists have entries, only the expired ones are
        // shown and the nearly-expired list is ignored.
        binding.title.setText(hasExpired ? R.string.header_license_expired : R.string.header_license_nearly_expire);
        // Names are joined with the enumeration comma, so a list of A and B shows as "A、B".
        binding.message.setText(TextUtils.join("、", hasExpired ? expired : nearly));
        binding.button1.setText(R.string.header_license_update);
        // The click listener is replaced on every bind, so repeated calls never stack handlers.
        binding.button1.setOnClickListener(v -> PerfectInfoActivity.start(activity));
    }
}
