/*
 * Binds order or package items into RecyclerView cards. Each card shows the creation time, the
 * order or package number, a major/minor tag, the load and unload addresses, a cargo and unit
 * summary, receipt pictures and extra-charge tags. bind runs one helper per section, and each
 * section sets both text and visibility so a recycled card shows nothing from its last item. The
 * mode given at construction decides when the receipt button shows. Package and receipt clicks
 * pass through a click throttle before reaching the OrderListListener.
 */
package app.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytavio.driver.components.workbench.order.bean.DeliveryInfo;
import com.sytavio.driver.components.workbench.order.bean.ExtraCharge;
import com.sytavio.driver.components.workbench.order.bean.ExtraInfoBean;
import com.sytavio.driver.components.workbench.order.bean.OrderListItem;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.AddReceiptBinding;

import java.util.List;

import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import com.sytavio.driver.R;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderListItem,
        OrderListAdapter.OrderListViewHolder> {

    private final OrderListAdapter.OrderListListener listener;
    /**
     * Set by the caller; bind treats 1, 2 and 4 specially and handles any other value as the
     * default case.
     */
    private final int mode;

    public OrderListAdapter(Context context, int mode,
            OrderListAdapter.OrderListListener listener) {
        super(context);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddReceiptBinding binding = AddReceiptBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new OrderListViewHolder(this, binding);
    }

    public interface OrderListListener {

        void onPackageClick(OrderListItem item);

        void onReceiptClick(OrderListItem item);
    }

    class OrderListViewHolder extends BaseViewHolder<OrderListItem> {

        private final AddReceiptBinding binding;

        private OrderListViewHolder(BaseRecyclerAdapter<OrderListItem,
                OrderListViewHolder> adapter, AddReceiptBinding binding) {
            super(adapter, binding.getRoot());
            this.binding = binding;
        }

        private void onPackageItemClick(OrderListItem item, View view) {
            // A click refused by ClickThrottle never reaches the listener, and a null listener
            // ignores it as well.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (listener != null) {
                listener.onPackageClick(item);
            }
        }

        private void onReceiptItemClick(OrderListItem item, View view) {
            // Same throttle and null-listener rule as the package click.
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            if (listener != null) {
                listener.onReceiptClick(item);
            }
        }

        private void bindDeliveryInfo(DeliveryInfo info) {
            // The delivery line and its caption are hidden when there is no info, or when both
            // lists are null or empty.
            if (info == null) {
                binding.valueSecond.setVisibility(View.GONE);
                binding.caption.setVisibility(View.GONE);
            } else {
                List<DeliveryInfo.UnitBean> units = info.getUnits();
                List<DeliveryInfo.CargoBean> cargos = info.getCargoTypes();
                if ((units == null || units.isEmpty()) && (cargos == null || cargos.isEmpty())) {
                    binding.valueSecond.setVisibility(View.GONE);
                    binding.caption.setVisibility(View.GONE);
                } else {
                    // Cargo names come first, after a prefix, joined by commas. Each unit follows,
                    // preceded by two spaces whenever text is already present. For example, cargos
                    // A and B with one unit U give prefix + "A,B  U"; with no cargo, units U1 and
                    // U2 give "U1  U2".
                    StringBuilder infoBuilder = new StringBuilder();
                    if (cargos != null && !cargos.isEmpty()) {
                        infoBuilder.append(ResourceUtils.getString(R.string.cargo_info_prefix));
                        int size = cargos.size();
                        for (int i = 0; i < size; ++i) {
                            infoBuilder.append(cargos.get(i).getCargoTypeDisplay());
                            if (i < size - 1) {
                                infoBuilder.append(",");
                            }
                        }
                    }
                    if (units != null && !units.isEmpty()) {
                        int size = units.size();
                        for (int i = 0; i < size; ++i) {
                            if (infoBuilder.length() > 0) {
                                infoBuilder.append("  ");
                            }
                            // Each unit's display text comes from its toString.
                            infoBuilder.append(units.get(i).toString());
                        }
                    }
                    binding.valueSecond.setText(infoBuilder.toString());
                    binding.valueSecond.setVisibility(View.VISIBLE);
                    binding.caption.setVisibility(View.VISIBLE);
                }
            }
        }

        private void bindExtraCharges(List<ExtraCharge> charges) {
            if (charges == null || charges.isEmpty()) {
                binding.label.setVisibility(View.GONE);
                binding.container.setVisibility(View.GONE);
            } else {
                // The three tags are cleared first, so only charges in this list can show them; a
                // tag whose type is absent stays hidden.
                binding.valueThirteenth.setVisibility(View.GONE);
                binding.valueFirst.setVisibility(View.GONE);
                binding.valueTwelfth.setVisibility(View.GONE);
                for (ExtraCharge charge : charges) {
                    // Types other than 210, 220 and 240 are skipped; if one type appears twice,
                    // the later entry decides.
                    int type = charge.getLctType();
                    if (type == 210) {
                        // Floor information
                        ExtraInfoBean bean = charge.getExtraInfo();
                        // The floor tag needs both an open charge and extra info; it shows the
                        // elevator yes/no text with the floor.
                        if (charge.isOpen() && bean != null) {
                            String withElevator = ResourceUtils.getString(bean.haveElevator()
                                    ? R.string.elevator_yes : R.string.elevator_no);
                            binding.valueThirteenth.setText(ResourceUtils.getFormattedString(
                                    R.string.elevator_floor_format,
                                    withElevator, bean.getFloor()));
                            binding.valueThirteenth.setVisibility(View.VISIBLE);
                        } else {
                            binding.valueThirteenth.setVisibility(View.GONE);
                        }
                    } else if (type == 220) {
                        if (charge.isOpen()) {
                            binding.valueFirst.setVisibility(View.VISIBLE);
                        } else {
                            binding.valueFirst.setVisibility(View.GONE);
                        }
                    } else if (type == 240) {
                        if (charge.isOpen()) {
                            binding.valueTwelfth.setVisibility(View.VISIBLE);
                        } else {
                            binding.valueTwelfth.setVisibility(View.GONE);
                        }
                    }
                }
                // The label and container show only if at least one tag ended up visible. For
                // example, an open 220 alone keeps them visible, and a closed 210 alone hides
                // them.
                if (binding.valueThirteenth.getVisibility() == View.GONE
                        && binding.valueFirst.getVisibility() == View.GONE
                        && binding.valueTwelfth.getVisibility() == View.GONE) {
                    binding.label.setVisibility(View.GONE);
                    binding.container.setVisibility(View.GONE);
                } else {
                    binding.label.setVisibility(View.VISIBLE);
                    binding.container.setVisibility(View.VISIBLE);
                }
            }
        }

        private void bindOrderNo(OrderListItem item) {
            // Packages show the package number; other items show the third-party id and fall back
            // to the order id when it is empty.
            if (item.isPackage()) {
                binding.valueFifth.setText(ResourceUtils.getFormattedString(R.string.package_no_format, item.getPackageNo()));
            } else {
                String orderNo = TextUtils.isEmpty(item.getThirdPartyId())
                        ? item.getOrderId() : item.getThirdPartyId();
                binding.valueFifth.setText(
                        ResourceUtils.getFormattedString(R.string.order_no_format, orderNo));
            }
        }

        @Override
        public void bind(OrderListItem item, int position) {
            super.bind(item, position);

            String createTime = item.getCreateTime();
            // 19 is the length of the input pattern, so only full date-time strings are
            // reformatted to month, day and time; any other value is shown unchanged.
            if (!TextUtils.isEmpty(createTime) && createTime.length() == 19) {
                String patternIn = "yyyy-MM-dd HH:mm:ss";
                String patternOut = "MM月dd日 HH:mm";
                String formatted = DateUtils.formatDate(createTime, patternIn, patternOut);
                binding.valueTenth.setText(formatted);
            } else {
                binding.valueTenth.setText(createTime);
            }

            bindOrderNo(item);
            // The package control is shown, with its click handler, only for packages.
            if (item.isPackage()) {
                binding.valueFourteenth.setVisibility(View.VISIBLE);
                binding.valueFourteenth.setOnClickListener(v -> onPackageItemClick(item, v));
            } else {
                binding.valueFourteenth.setVisibility(View.GONE);
            }

            int major = item.getIsMajor();
            // 100 and 200 select the two tag texts; any other value hides the tag.
            if (major == 100) {
                binding.valueSeventh.setText(R.string.order_major);
                binding.valueSeventh.setVisibility(View.VISIBLE);
            } else if (major == 200) {
                binding.valueSeventh.setText(R.string.order_minor);
                binding.valueSeventh.setVisibility(View.VISIBLE);
            } else {
                binding.valueSeventh.setVisibility(View.GONE);
            }

            // Each address row is hidden when its address is empty.
            if (TextUtils.isEmpty(item.getLoadAddress())) {
                binding.rowFirst.setVisibility(View.GONE);
            } else {
                binding.valueEighth.setText(item.getLoadAddress());
                binding.rowFirst.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getUnloadAddress())) {
                binding.rowThird.setVisibility(View.GONE);
            } else {
                binding.valueThird.setText(item.getUnloadAddress());
                binding.rowThird.setVisibility(View.VISIBLE);
            }

            bindDeliveryInfo(item.getDeliveryInfo());

            // The receipt listener is attached in every mode, even when the button ends up hidden.
            binding.image.setOnClickListener(v -> onReceiptItemClick(item, v));
            binding.divider.setVisibility(View.VISIBLE);
            // Modes 2 and 4 never show the receipt button, and mode 1 hides it for statuses 110
            // and 140. Any other mode shows it only when getIsNeedReceipt is 1 and the status is
            // 100; for example, mode 3 with flag 1 and status 100 shows it, while flag 0 hides it.
            if (mode == 2 || mode == 4) {
                binding.image.setVisibility(View.GONE);
            } else if (mode == 1) {
                int status = item.getStatus();
                if ((status == 110 || status == 140)) {
                    binding.image.setVisibility(View.GONE);
                } else {
                    binding.image.setVisibility(View.VISIBLE);
                }
            } else {
                if (item.getIsNeedReceipt() != 1 || item.getStatus() != 100) {
                    binding.image.setVisibility(View.GONE);
                } else {
                    binding.image.setVisibility(View.VISIBLE);
                }
            }
            LogUtils.logVerbose("from = " + mode);
            List imageUrls = item.getImages();
            if (imageUrls == null || imageUrls.isEmpty()) {
                binding.picPicker.setVisibility(View.GONE);
                binding.picContainer.setVisibility(View.GONE);
            } else {
                binding.picContainer.setVisibility(View.VISIBLE);
                binding.picPicker.configure(false, false);
                // Existing pictures are cleared before adding, so a recycled card does not keep
                // the previous item's images.
                binding.picPicker.clearPics();
                binding.picPicker.addPics(imageUrls);
                binding.picPicker.setVisibility(View.VISIBLE);
            }
            bindExtraCharges(item.getCharges());
        }
    }

}
