/*
 * Shows coupons in item_list_coupon rows with a name, an amount and an expiry text, plus a status
 * image chosen by the coupon's expiry flag. A type set on the adapter hides that image on every
 * row. The type is read at bind time, so rows already on screen keep their old look until they are
 * bound again.
 */
package com.milalor.android.ui.adapter.home.index.scanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.index.scanner.CouponEntity;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.widget.recycleview.adapter.BaseViewHolder;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

/**
 * 扫码-可用优惠券
 */
public class AvailableCouponAdapter extends RecyclerArrayAdapter<CouponEntity> {

    /**
     * Defaults to 0. Only the value 1 hides the image, and every other value shows it.
     */
    private int type = 0;

    public AvailableCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<CouponEntity>(parent, R.layout.item_list_coupon) {

            @Override
            public void setData(CouponEntity entity) {
                if (type == 1) {
                    holder.getView(R.id.mCouponImage).setVisibility(View.GONE);
                } else {
                    // Visibility is restored on this path so that a holder last bound while type
                    // was 1 shows the image again.
                    holder.getView(R.id.mCouponImage).setVisibility(View.VISIBLE);
                    if (entity.isExpire()) {
                        holder.getView(R.id.mCouponImage).setBackgroundResource(R.drawable.mmd_coupon_unuserable);
                    } else {
                        holder.getView(R.id.mCouponImage).setBackgroundResource(
                                R.drawable.mmd_coupon_useable);
                    }
                }
                // 活动名称
                holder.setText(R.id.coupon_name, entity.getmName())
                        .setText(R.id.coupon_money, NumberFormatter.formatDecimal(entity.getmMoney()/100f))
                        .setText(R.id.coupon_expire, entity.getmExpireData());
            }
        };
    }

    public void setType(int type) {
        this.type = type;
    }
}
