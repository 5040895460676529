/*
 * Finds the holder's image and delete views in the inflated item view and assigns them to its
 * fields. unbind() nulls those fields and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.selbelor.medicine.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelor.medicine.R;

public class PictureAdapter$PictureHolder_ViewBinding implements Unbinder {
  private PictureAdapter.PictureHolder target;

  public PictureAdapter$PictureHolder_ViewBinding(final PictureAdapter.PictureHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the inflated layout, otherwise findRequiredViewAsType throws while
    // the holder is created.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    PictureAdapter.PictureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.delete = null;
  }
}
