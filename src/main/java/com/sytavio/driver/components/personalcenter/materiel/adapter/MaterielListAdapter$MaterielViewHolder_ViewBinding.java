/*
 * Fills a MaterielViewHolder from its row view. Seven required views are looked up by id and cast
 * to their declared types, and one color plus two format strings are read from the view's context
 * resources. The holder later passes the strings to String.format, so their placeholders must
 * match the arguments it supplies. unbind only nulls the seven view fields; the color and the
 * strings stay set.
 */
package com.sytavio.driver.components.personalcenter.materiel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavio.driver.R;

public class MaterielListAdapter$MaterielViewHolder_ViewBinding implements Unbinder {
  private MaterielListAdapter.MaterielViewHolder target;

  public MaterielListAdapter$MaterielViewHolder_ViewBinding(MaterielListAdapter.MaterielViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type, so the layout and the field types must stay in step.
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.check_view, "field 'mCheckView'", CheckedTextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoneyTv'", TextView.class);
    target.mCarTv = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'mCarTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mNumberTv'", TextView.class);
    target.mCarStickerTv = Utils.findRequiredViewAsType(source, R.id.tv_car_sticker, "field 'mCarStickerTv'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHandledColor = ContextCompat.getColor(context, R.color.text_color_info);
    target.mNumberFormat = res.getString(R.string.material_number);
    target.mBindCarFormat = res.getString(R.string.bind_car_xxx);
  }

  /**
   * Because target is cleared on the first call, a second unbind throws.
   */
  @Override
  public void unbind() {
    MaterielListAdapter.MaterielViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckView = null;
    target.mNameTv = null;
    target.mStatusTv = null;
    target.mMoneyTv = null;
    target.mCarTv = null;
    target.mNumberTv = null;
    target.mCarStickerTv = null;
  }
}
