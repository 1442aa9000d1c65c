/*
 * Shows a RecyclerView list of Packet items, each row backed by a ProfileBinding inside an inner
 * view holder. The inTaskMode flag is fixed when the adapter is built. It styles every holder once
 * in its constructor and then steers each bind: in task mode rows show status text and may offer a
 * signing entry, otherwise they offer an accept or confirm button that forwards to the listener.
 * Row clicks also open billing rules or start contract requests through ContractApi, whose results
 * launch detail or web pages.
 */
package app.norbero.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;
import app.binding.ProfileBinding;
import app.contract.api.ContractApi;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;
import app.taskview.CostPriceBinder;
import app.util.ClickThrottle;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.contract.ui.ContractDetailActivity;
import com.sytavio.driver.components.norbero.bean.BillingRules;
import com.sytavio.driver.components.norbero.bean.Packet;
import com.sytavio.driver.components.norbero.ui.BillingRulesActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PacketAdapter extends BaseRecyclerAdapter<Packet, PacketAdapter.PacketViewHolder> {

  /**
   * May be null, as with the single-argument constructor; onAcceptClick then ignores the click.
   */
  private final PacketActionListener listener;
  /**
   * Read both when a holder is created and on every bind, so changing it after creation would
   * leave earlier holders styled for the old mode.
   */
  private final boolean inTaskMode;

  /**
   * Task mode with no listener: the action button is disabled and only shows a status.
   */
  public PacketAdapter(Context context) {
    this(context, null, true);
  }

  public PacketAdapter(Context context, PacketActionListener listener, boolean inTaskMode) {
    super(context);
    this.listener = listener;
    this.inTaskMode = inTaskMode;
  }

  @NonNull
  @Override
  public PacketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new PacketViewHolder(
        this,
        ProfileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
    );
  }

  /**
   * Non-static so it can read the adapter's listener, inTaskMode and context.
   */
  class PacketViewHolder extends BaseViewHolder<Packet> {

    private final ProfileBinding binding;
    /**
     * The format strings are resolved once per holder and reused on every bind.
     */
    private final String packetIdFormat = ResourceUtils.getString(R.string.taskview_item_text_id);
    private final String lineNameFormat = ResourceUtils.getString(R.string.taskview_bill_title);
    private final String distanceTimeFormat = ResourceUtils
        .getString(R.string.taskview_bill_distance);
    private final String workTimeFormat = ResourceUtils.getString(R.string.taskview_work_time);
    private final String carTypeFormat = ResourceUtils.getString(R.string.taskview_car_format);
    private final String acceptDeadlineFormat = ResourceUtils
        .getString(R.string.taskview_accept_deadline_only_hour_format);
    private final String taskCountFormat = ResourceUtils.getString(R.string.taskview_task_count);

    private PacketViewHolder(@NonNull BaseRecyclerAdapter<Packet, PacketViewHolder> adapter,
        @NonNull ProfileBinding itemView) {
      super(adapter, itemView.getRoot());
      this.binding = itemView;
      //任务模式下，操作按钮只展示状态，去掉背景并设为不可点击
      if (inTaskMode) {
        binding.priceText.setVisibility(View.GONE);
        binding.dividerView.setVisibility(View.VISIBLE);
        binding.phoneText.setTextColor(ResourceUtils.getColor(R.color.taskview_card_border));
        binding.phoneText.setBackground(null);
        binding.phoneText.setEnabled(false);
      } else {
        binding.phoneText.setBackground(ResourceUtils.getDrawable(R.drawable.hall_accept_btn_bg));
        binding.phoneText.setTextColor(ResourceUtils.getColor(R.color.hall_card_btn_align));
        binding.phoneText.setEnabled(true);
        binding.dividerView.setVisibility(View.GONE);
      }

      //起止地址需要限制最大宽度
      int computeLeft =
          ViewUtils.dp2px(24f) + ViewUtils.dp2px(20f);
      // If dp2px(24f) and dp2px(20f) return 72 and 60 on a 1080px-wide screen, the width is 948
      // and each address gets at most 474px.
      int screenWidth = ScreenUtils.getScreenWidth() - computeLeft;
      int maxWidth = screenWidth / 2;
      binding.remarkText.setMaxWidth(maxWidth);
      binding.weightText.setMaxWidth(maxWidth);
    }

    @Override
    public void bind(Packet packet, int position) {
      // Every view is set on each call because holders are recycled, so no value from a previous
      // packet may be left behind.
      binding.statusText.setText(String.format(packetIdFormat, packet.getPacketId()));
      binding.iconImage.setVisibility(inTaskMode && packet.isAutoAccept() ? View.VISIBLE : View.GONE);
      binding.remarkText.setText(packet.getStartAddress());
      binding.weightText.setText(packet.getEndAddress());
      binding.volumeText.setText(String.format(lineNameFormat, packet.getLineName()));

      binding.countText.setText(String.format(distanceTimeFormat,
          CostPriceBinder.formatDistanceText(packet.getDistanceMin(), packet.getDistanceMax()),
          packet.getTimeCost()));

      //截取工作时间(精确到时分)
      String workTime = packet.getWorkBeginTime();
      // A 19-character "yyyy-MM-dd HH:mm:ss" value loses its trailing ":ss"; values of any other
      // length are shown as they are.
      if (!TextUtils.isEmpty(workTime) && workTime.length() == 19) {
        workTime = workTime.substring(0, 16);
      }

      binding.typeText.setText(String.format(workTimeFormat, workTime));
      binding.timeText.setText(String.format(carTypeFormat, packet.getCarTypeDisplay()));

      //显示任务数
      if (packet.getPacketType() == 20 && packet.getTaskCount() > 1) {
        binding.codeText.setText(String.format(taskCountFormat, packet.getTaskCount()));
        binding.codeText.setVisibility(View.VISIBLE);
      } else {
        binding.codeText.setVisibility(View.GONE);
      }

      binding.addressText
          .setVisibility(packet.isShowLineCostRule() ? View.VISIBLE : View.GONE);
      binding.addressText.setOnClickListener(v -> onLineCostClick(packet, v));
      // Order matters: bindActionButton makes phoneText visible, and bindSignButton must run after
      // it so it can hide that button again.
      bindAcceptTime(packet);
      bindActionButton(packet);
      bindSignButton(packet);
      bindMatchIcon(packet);
      applyTopMargin(position);
    }

    private void bindAcceptTime(Packet packet) {
      // Only non-task rows with match type 1000 get a deadline; all others clear the text.
      if (inTaskMode || packet.getMatchType() != 1000) {
        binding.priceText.setText(null);
        return;
      }
      try {
        String acceptEndTime = packet.getAcceptEndTime();
        // A near deadline keeps the part between the first space and the last colon, so "...
        // 14:30:00" shows "14:30". A null value makes parsing throw, and a value without a space
        // makes substring throw; both are caught below and clear the text.
        if (isAcceptDeadlineFar(acceptEndTime)) {
          binding.priceText.setText(R.string.taskview_accept_deadline_only_hour);
        } else {
          acceptEndTime = acceptEndTime.substring(acceptEndTime.indexOf(' '),
              acceptEndTime.lastIndexOf(':')).trim();
          binding.priceText
              .setText(String.format(acceptDeadlineFormat, acceptEndTime));
        }
      } catch (Exception e) {
        binding.priceText.setText(null);
      }
    }

    /**
     * In task mode the button is disabled and gets no click listener; otherwise match type 1000
     * shows the accept label and others the confirm label.
     */
    private void bindActionButton(Packet packet) {
      binding.phoneText
          .setEnabled(!inTaskMode);  //在任务模式下，操作按钮是禁用状态，仅显示状态
      binding.phoneText.setVisibility(View.VISIBLE);
      if (inTaskMode) {
        //任务模式下，显示当前运包的状态即可
        binding.phoneText.setText(packet.getTaskRecordStatus());
      } else {
        //根据匹配类型显示对应文案
        if (packet.getMatchType() == 1000) {
          binding.phoneText.setText(R.string.taskview_action_accept);
        } else {
          binding.phoneText.setText(R.string.taskview_action_confirm);
        }
        binding.phoneText.setOnClickListener(v -> onAcceptClick(packet, v));
      }
    }

    private void bindSignButton(Packet packet) {
      // Hidden first so that a recycled row keeps no sign button. It is shown only in task mode
      // for a contract with channel 10 or 20 and status 10, and then it takes phoneText's place.
      binding.nameText.setVisibility(View.GONE);
      if (!inTaskMode) {
        return;
      }
      //仅在任务模式下显示签约入口
      Contract contract = packet.getTaskContract();
      if (contract == null) {
        return;
      }
      int signChannel = contract.getSignChannel();
      //只处理支持的签约渠道
      if (signChannel != 10 && signChannel != 20) {
        return;
      }
      int signStatus = contract.getSignStatus();
      if (signStatus != 10) {
        return;
      }
      binding.phoneText.setVisibility(View.GONE);
      binding.nameText.setVisibility(View.VISIBLE);
      // The lambda captures the channel and status read at bind time.
      binding.nameText.setOnClickListener(v -> onSignClick(signChannel, contract, signStatus, packet, v));
    }

    private void bindMatchIcon(Packet packet) {
      switch (packet.getMatchType()) {
        case 1000:
          binding.badgeImage.setImageResource(R.drawable.norbero_grab);
          break;
        case 2000:
          binding.badgeImage.setImageResource(R.drawable.norbero_assignment);
          break;
        // Clearing the image stops a recycled row from keeping the badge of another match type.
        default:
          binding.badgeImage.setImageDrawable(null);
          break;
      }
    }

    private void applyTopMargin(int position) {
      // The cast requires contentLayout to carry RecyclerView.LayoutParams, which holds when it is
      // the row's root view; otherwise it throws ClassCastException.
      RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) binding.contentLayout
          .getLayoutParams();
      // The first row gets 10dp above it and every later row 5dp.
      if( position == 0 ) {
        lp.topMargin  = ScreenUtils.dpToPx(10);
      }else{
        lp.topMargin = ScreenUtils.dpToPx(5);
      }
      binding.contentLayout.setLayoutParams(lp);
    }

    private void onLineCostClick(@NonNull Packet packet, View v) {
      if (!ClickThrottle.isClickAllowed()) {
        return;
      }
      openBillingRules(packet);
    }

    private void onAcceptClick(@NonNull Packet packet, View v) {
      if (!ClickThrottle.isClickAllowed()) {
        return;
      }
      if( listener == null ) {
        return;
      }
      // Match type 1000 goes to onPrimaryAction; any other type goes to onSecondaryAction.
      if (packet.getMatchType() == 1000) {
        listener.onPrimaryAction(packet);
      } else {
        listener.onSecondaryAction(packet);
      }
    }

    private void onSignClick(int signChannel, Contract contract, int signStatus, @NonNull Packet packet, View v) {
      //根据签约渠道进入不同的页面
      if (signChannel == 10) {
        openContract(contract.getContractId(), signStatus);
      } else {
        openSignPage(packet.getPacketId());
      }
    }

    private void openContract(String contractId, int signStatus) {
      ApiClient.create(ContractApi.class)
          .getViewUrl(contractId)
          .compose(RxLifecycle.applySchedulers())
          .subscribe(new ApiObserver<Map<String, String>>(context) {
            @Override
            protected void onSuccess(ApiResponse<Map<String, String>> response) {
              Map<String, String> data = response.getData();
              // Nothing opens unless the response data holds a non-empty "url" entry.
              if (data != null) {
                if (data.containsKey("url")) {
                  String url = data.get("url");
                  if (!TextUtils.isEmpty(url)) {
                    ContractDetailActivity.launch(context, null,
                        url, contractId, signStatus);
                  }
                }
              }
            }

          });
    }

    /**
     * 创建合同后签约，并打开签约页面
     */
    private void openSignPage(String packetId) {
      // Two chained requests: the contract is created first, and its id is then passed to
      // signContract in loadContractFromResult.
      ApiClient.create(ContractApi.class)
          .createContract(packetId)
          .flatMap(PacketAdapter.PacketViewHolder::loadContractFromResult)
          .compose(RxLifecycle.applySchedulers())
          .subscribe(new ApiObserver<SignContractResult>(context) {
            @Override
            protected void onSuccess(ApiResponse<SignContractResult> response) {
              SignContractResult result = response.getData();
              // The web page opens only when signing returns result 0 and a channel other than 10.
              if (result.getSignRes() != 0 || result.getSignChannel() == 10) {
                return;
              }
              WebViewActivity.launchUrl(context, null, result.getSignUrl());
            }

          });
    }

    private static ObservableSource<ApiResponse<SignContractResult>> loadContractFromResult(
        ApiResponse<Contract> response) throws Exception {
      // A non-zero code becomes an error, so signContract is never called and the failure reaches
      // the observer instead.
      if (response.getCode() != 0) {
        return Observable
            .error(new ResponseException(response.getCode(), response.getMessage()));
      }
      Contract contract = response.getData();
      return ApiClient.create(ContractApi.class)
          .signContract(contract.getContractId());
    }

    /**
     * Returns false only when the time parses and lies at most 3,600,000 ms (one hour) ahead,
     * including deadlines already past. Unparseable text counts as far.
     */
    private boolean isAcceptDeadlineFar(String acceptEndTime) {
      boolean far = true;
      try {
        SimpleDateFormat format = DateUtils.createFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(acceptEndTime);
        //一小时以内截止的才显示具体时间
        if (date != null && date.getTime() - System.currentTimeMillis() <= 60 * 60 * 1000) {
          far = false;
        }
      } catch (ParseException ignored) {
      }
      return far;
    }

    private void openBillingRules(@NonNull Packet packet) {
      // The task count and multiple-task flag are copied together with both discount values for
      // the billing page.
      BillingRules rules = new BillingRules();
      rules.setTaskId(packet.getTaskId());
      rules.setMultiTime(hasMultipleTasks(packet));
      rules.setSameProjectDiscounts(packet.getSameProjectDiscounts());
      rules.setDiffProjectDiscounts(packet.getDiffProjectDiscounts());
      BillingRulesActivity.start(context, rules);
    }

    private boolean hasMultipleTasks(Packet packet) {
      return packet.getPacketType() == 20 && packet.getTaskCount() > 1;
    }
  }

  /**
   * onPrimaryAction receives packets with match type 1000 and onSecondaryAction all others, both
   * only from non-task rows.
   */
  public interface PacketActionListener{

    void onPrimaryAction(Packet packet);

    void onSecondaryAction(Packet packet);

  }
}
