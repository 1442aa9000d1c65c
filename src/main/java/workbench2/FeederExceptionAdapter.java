/*
 * Lists exception records as RecyclerView rows whose single button opens either the proof screen
 * or the detail screen. bind labels the button by status and stores the record as the button's
 * tag. The holder's one click listener reads that tag back and routes by the same status rules, so
 * the label and the screen it opens stay in step.
 */
package workbench2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavio.driver.components.workbench.dynamic.ExceptionDetailActivity;
import com.sytavio.driver.components.workbench.dynamic.ExceptionProofActivity;
import com.sytavio.driver.components.workbench.dynamic.bean.FeederException;

import databinding.FeederExceptionItemBinding;

import recycler.BaseRecyclerAdapter;
import app.base.BaseViewHolder;

import app.util.ClickThrottle;
import app.util.ResourceUtils;
import com.sytavio.driver.R;

/**
 * <pre>
 *     desc   : 异常单的适配器
 * </pre>
 */
public class FeederExceptionAdapter extends BaseRecyclerAdapter<FeederException, FeederExceptionAdapter.FeederExceptionViewHolder> {

  public FeederExceptionAdapter(Context context, OnItemClickListener listener) {
    super(context);
    setOnItemClickListener(listener);
  }

  @NonNull
  @Override
  public FeederExceptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    FeederExceptionItemBinding binding = FeederExceptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new FeederExceptionViewHolder(this, binding);
  }

  class FeederExceptionViewHolder extends BaseViewHolder<FeederException> {
    private final FeederExceptionItemBinding binding;
    /**
     * One listener per holder is reused across binds. It relies on bind having set the record as
     * the clicked view's tag, and a null tag ends the tap.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!ClickThrottle.isClickAllowed()) {
          return;
        }

        FeederException entity = (FeederException) v.getTag();
        if (entity == null) {
          return;
        }
        int status = entity.getStatus();
        // Status 10 opens the proof screen, and 20 and 30 open the detail screen. Status 40 opens
        // the detail screen only for exception type 1190, otherwise the proof screen. Any other
        // status opens nothing.
        switch (status) {
          case 10:
            ExceptionProofActivity.start(FeederExceptionAdapter.this.context, entity);
            break;

          case 20:
          case 30:
            ExceptionDetailActivity.start(FeederExceptionAdapter.this.context, entity);
            break;

          case 40:
            if (entity.getExceptionType() == 1190) {
              ExceptionDetailActivity.start(FeederExceptionAdapter.this.context, entity);
            } else {
              ExceptionProofActivity.start(FeederExceptionAdapter.this.context, entity);
            }
            break;
        }
      }
    };

    public FeederExceptionViewHolder(BaseRecyclerAdapter<FeederException, FeederExceptionViewHolder> adapter, FeederExceptionItemBinding itemBinding) {
      super(adapter, itemBinding.getRoot());
      this.binding = itemBinding;
    }

    @Override
    public void bind(FeederException entity) {
      binding.typeText.setText(entity.getExceptionTypeDisplay());
      // The audit mark is filled into a formatted string resource rather than shown raw.
      binding.auditMarkText.setText(ResourceUtils.getFormattedString(R.string.audit_mark_format, entity.getAuditMark()));
      binding.statusText.setText(entity.getStatusDisplay());
      // The tag and listener are set again on every bind, so a recycled row routes taps for its
      // new record.
      binding.button.setTag(entity);
      binding.button.setOnClickListener(clickListener);
      int status = entity.getStatus();
      // The labels mirror the click routing: status 10 gets handle, 20 and 30 get view, and 40
      // gets view for type 1190 or detail otherwise. Any other status leaves the previous text in
      // place.
      switch (status) {
        case 10:
          binding.button.setText(R.string.feeder_exception_handle);
          break;

        case 20:
        case 30:
          binding.button.setText(R.string.feeder_exception_view);
          break;

        case 40:
          if (entity.getExceptionType() == 1190) {
            binding.button.setText(R.string.feeder_exception_view);
          } else {
            binding.button.setText(R.string.feeder_exception_detail);
          }
          break;
      }
    }
  }
}
