/*
 * Connects a gift row holder to its layout. bind hands the finder, holder and source to an
 * InnerUnbinder, which fills six view fields of the holder by id and keeps the holder until
 * unbind. unbind nulls the same six fields and then its own reference, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.milalor.android.ui.adapter.home.personal;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.milalor.android.R;

public class RewardListAdapter$GiftViewHolder$$ViewBinder<T extends RewardListAdapter.GiftViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RewardListAdapter.GiftViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mGiftImage = finder.findRequiredViewAsType(source, R.id.mGiftImage, "field 'mGiftImage'", ImageView.class);
      target.mTxtGiftTitle = finder.findRequiredViewAsType(source, R.id.mTxtGiftTitle, "field 'mTxtGiftTitle'", TextView.class);
      target.mTxtGiftPrice = finder.findRequiredViewAsType(source, R.id.mTxtGiftPrice, "field 'mTxtGiftPrice'", TextView.class);
      target.mBtnDetail = finder.findRequiredViewAsType(source, R.id.mBtnDetail, "field 'mBtnDetail'", Button.class);
      // The adapter sets this container's click listener and its selected or plain background, so
      // the id must match a LinearLayout in the gift layout.
      target.rootLayout = finder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
      target.mImageSelected = finder.findRequiredViewAsType(source, R.id.mImageSelected, "field 'mImageSelected'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGiftImage = null;
      target.mTxtGiftTitle = null;
      target.mTxtGiftPrice = null;
      target.mBtnDetail = null;
      target.rootLayout = null;
      target.mImageSelected = null;

      this.target = null;
    }
  }
}
