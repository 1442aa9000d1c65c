/*
 * Shows one row per DistributionSite for receipt handling. Each row has the site address with an
 * icon chosen by site type, a memo line, and either a picture picker or a list of codes, chosen by
 * the site's isNeedReceipt value. The adapter-wide receiptStatus, set through setReceiptStatus,
 * colours the memo and decides whether pictures may still be edited, so it only affects rows bound
 * after it is set. Picture taps and picture changes come from the row's AddReceiptPicView adapter
 * and go back through SiteListener, keyed by the site's point id.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import app.binding.ReceiptPicBinding3;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.util.ResourceUtils;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends BaseRecyclerAdapter<DistributionSite, SiteAdapter.SiteViewHolder> {


    /**
     * Adapter-wide value shared by every row, separate from each site's own getReceiptStatus().
     * bind reads it for the memo colour and the canModify flag. It starts at 0, which matches none
     * of the checked values, so memo colour is left unchanged and pictures stay editable.
     */
    private int receiptStatus;

    /**
     * Optional; while it is null, picture taps and picture changes are dropped.
     */
    private SiteListener listener;

    /**
     * Both callbacks identify the site by its point id, not by its list position.
     */
    public interface SiteListener {
        void onReceiptChanged(String id, String data);

        void onPointSelected(String pointId);
    }

    @Override
    public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReceiptPicBinding3 binding = ReceiptPicBinding3.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SiteViewHolder(this, binding);
    }

    class SiteViewHolder extends BaseViewHolder<DistributionSite> {

        protected AddReceiptPicView picView;
        protected TextView memoText;
        protected TextView addressText;
        protected LinearLayout codeLayout;
        protected TextView codeText;


        private final ReceiptPicBinding3 binding;

        private SiteViewHolder(BaseRecyclerAdapter<DistributionSite, SiteViewHolder> adapter,
                               ReceiptPicBinding3 binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
            bindViews();
        }

        /**
         * Gives the generated binding fields names that match their role in this row; bind uses
         * only these aliases.
         */
        private void bindViews() {
            picView = binding.picView;
            memoText = binding.totalText;
            addressText = binding.valueText;
            codeLayout = binding.itemLayout;
            codeText = binding.labelText;
        }

        /**
         * Uses ClickThrottle's shared gate, so a tap too soon after another is ignored before the
         * listener is even checked.
         */
        private void onPointClick(DistributionSite item) {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (listener != null) {
                listener.onPointSelected(item.getPointId());
            }
        }

        /**
         * Not throttled, unlike onPointClick, so every change the picture view reports reaches the
         * listener.
         */
        private void onInputChanged(DistributionSite item, String data) {
            if (listener != null) {
                listener.onReceiptChanged(item.getPointId(), data);
            }
        }

        @Override
        public void bind(DistributionSite listItem) {
            addressText.setText(listItem.getAddress());
            if (listItem.getType() == 10) {
                addressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_site_dispatch, 0, 0, 0);
            } else if (listItem.getType() == 20) {
                addressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_site_order, 0, 0, 0);
            } else {
                addressText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrive_destination, 0, 0, 0);
            }
            // A site whose own receipt status is 10 shows a fixed prompt and skips both the memo
            // text and the colour chain below.
            if (listItem.getReceiptStatus() == 10) {
                memoText.setText(R.string.select_work_to_upload);
            } else {
                if (TextUtils.isEmpty(listItem.getMemo())) {
                    memoText.setText(R.string.no_pic);
                } else {
                    memoText.setText(listItem.getMemo());
                }

                // The colour comes from the adapter-wide receiptStatus, not the site's. For 100
                // the memo is replaced by a fixed string and its colour is left as it was.
                if (receiptStatus == 10) {
                    memoText.setTextColor(ResourceUtils.getColor(R.color.stop_work_title_color));
                } else if (receiptStatus == 20) {
                    memoText.setTextColor(ResourceUtils.getColor(R.color.stop_work_title_color));
                } else if (receiptStatus == 21) {
                    memoText.setTextColor(ResourceUtils.getColor(R.color.stop_work_title_color));
                } else if (receiptStatus == 30) {
                    memoText.setTextColor(ResourceUtils.getColor(R.color.colorPrimary));
                } else if (receiptStatus == 40) {
                    memoText.setTextColor(ResourceUtils.getColor(R.color.form_top_color));
                } else if (receiptStatus == 100) {
                    memoText.setText(R.string.select_work_not_to_upload);
                }
            }

            int isNeedReceipt = listItem.getIsNeedReceipt();
            LogUtils.logVerbose("isNeedReceipt = " + isNeedReceipt);
            boolean canModify = true;

            if (isNeedReceipt == 1) {
                // 枚举类-是否需上传回单：1(照片),2(验证码),3(无需),
                picView.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);

                LogUtils.logVerbose("receiptStatus = " + receiptStatus);
                // Pictures are locked only for adapter statuses 40 and 100. For example,
                // receiptStatus 30 leaves canModify true, so configure gets true for both flags.
                if (receiptStatus == 40 || receiptStatus == 100) {
                    canModify = false;
                }
                LogUtils.logVerbose("canModify = " + canModify);

                // A null image list is treated as empty, so the clearing step below still runs and
                // no stale pictures remain.
                List<String> picUrlList = listItem.getImages();
                if (picUrlList == null) {
                    picUrlList = new ArrayList<>();
                }

                picView.configure(canModify, canModify);
                // Existing pictures are always cleared, and replaced only when the item has at
                // least one URL.
                picView.clearPics();
                if (!picUrlList.isEmpty()) {
                    LogUtils.logVerbose("picUrlList == " + picUrlList.size());
                    picView.addPics(picUrlList);
                }
            } else if (isNeedReceipt == 2) {
                picView.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);

                // Codes are joined one per line with no trailing newline. A list of A and B shows
                // A on one line and B on the next. A null or empty list clears the text, so a
                // recycled row shows no old codes.
                List<String> codeList = listItem.getCodes();
                if (codeList != null && !codeList.isEmpty()) {
                    StringBuilder codeStr = new StringBuilder();
                    for (int i = 0; i < codeList.size(); i++) {
                        codeStr.append(codeList.get(i));
                        if (i < codeList.size() - 1) {
                            codeStr.append("\n");
                        }
                    }
                    codeText.setText(codeStr.toString());
                } else {
                    codeText.setText("");
                }
            } else {
                picView.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
            }

            // Set on every bind, even when the picture view is hidden, so the lambdas always
            // capture the item now bound to this recycled holder.
            picView.getAdapter().setOnPointClickListener(() -> onPointClick(listItem));
            picView.getAdapter().setOnReceiptChangedListener(data -> onInputChanged(listItem, data));
        }
    }


    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public SiteAdapter(Context context) {
        super(context);
    }

    public void setListener(SiteListener listener) {
        this.listener = listener;
    }

}
