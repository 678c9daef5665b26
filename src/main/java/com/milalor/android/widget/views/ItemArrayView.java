/*
 * Shows recharge options as tappable cards in two rows and tracks which one is selected.
 * setDataSource clears both rows, and renderItems inflates one card per list entry and fills in
 * its amount and price. When BalanceActivity.payMode is 0, renderItems also highlights the card at
 * selectedIndex. Each card's RechargeClickListener reports the tap to the ItemClickListener; when
 * the tap picks a different card, it updates selectedIndex and rebuilds every card.
 */
package com.milalor.android.widget.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.android.R;
import com.milalor.android.ui.activity.home.personal.BalanceActivity;
import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;

import java.util.List;

public class ItemArrayView extends LinearLayout {

    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private View containerView;
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    private LinearLayout allContainer;
    /**
     * Index, in the current list, of the highlighted card. It starts at 0 and is not reset when a
     * new list is supplied.
     */
    private int selectedIndex = 0;
    /**
     * Kept so that a click can rebuild the cards from the same list.
     */
    List<BalancePageDataEntity.Recharge> rechargeList;

    public ItemArrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = context.getResources();
        inflater = LayoutInflater.from(context);
        containerView = inflater.inflate(R.layout.item_array_view_layout, null);
        topContainer = (LinearLayout) containerView.findViewById(R.id.containerTop);
        bottomContainer = (LinearLayout) containerView.findViewById(R.id.containerBottom);
        // Aligns the cards of the second row to its right edge.
        bottomContainer.setGravity(Gravity.RIGHT);
        allContainer = (LinearLayout) containerView.findViewById(R.id.containerAll);
        addView(containerView, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setDataSource(List<BalancePageDataEntity.Recharge> rechargeList) {
        this.rechargeList = rechargeList;
        // A null list clears both rows and renders nothing.
        if (topContainer != null && topContainer.getChildCount() > 0)
            topContainer.removeAllViews();

        if (bottomContainer != null && bottomContainer.getChildCount() > 0)
            bottomContainer.removeAllViews();

        renderItems(rechargeList);
    }

    private void renderItems(List<BalancePageDataEntity.Recharge> rechargeList) {

        if (rechargeList != null) {
            LogUtils.logInfo("ItemArrayView", " select_index=" + selectedIndex);
            bottomContainer.setVisibility(VISIBLE);
            for (int i = 0; i < rechargeList.size(); i++) {
                View rootView = inflater.inflate(R.layout.item_reward_gradview, null);
                TextView txtPayPrice = (TextView) rootView.findViewById(R.id.mTxtPayPrice);
                TextView txtPriceTitle = (TextView) rootView.findViewById(R.id.mTxtPrice);
                ImageView mark = (ImageView) rootView.findViewById(R.id.mImageSelected);
                RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootLayout);
                // Both amounts are divided by 100. A mobi value of 1050 shows as 10 because the
                // quotient is truncated to an int, while the sale price keeps its fraction and
                // goes through NumberFormatter.
                String wholeTxt = "" + (int) (rechargeList.get(i).getMobi() / 100f);
                txtPriceTitle.setText(wholeTxt + " " + context.getString(R.string.str_mobi));
                String salePrice = NumberFormatter.formatDecimal((rechargeList.get(i).getSalePrice() / 100f));
                txtPayPrice.setText(context.getString(R.string.str_sale_price) + salePrice + " " + context.getString(R.string.str_rmb));
                rootView.setOnClickListener(new RechargeClickListener(rechargeList.get(i), i));
                // When payMode is not 0, every card is drawn unselected, although clicks still
                // update selectedIndex.
                if (BalanceActivity.payMode == 0) {
                    if (i == selectedIndex) {
                        mark.setVisibility(VISIBLE);
                        txtPayPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                        txtPriceTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                        rootLayout.setBackgroundResource(R.drawable.shape_round_yellow);
                    } else {
                        mark.setVisibility(GONE);
                        txtPayPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDescript));
                        txtPriceTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
                        rootLayout.setBackgroundResource(R.drawable.shape_round_bg);
                    }
                } else {

                    mark.setVisibility(GONE);
                    txtPayPrice.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDescript));
                    txtPriceTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
                    rootLayout.setBackgroundResource(R.drawable.shape_round_bg);
                }
                // Even indices go to the top row and odd ones to the bottom, so five items give 0,
                // 2 and 4 on top and 1 and 3 below. With exactly two items both go on top and the
                // bottom row stays empty.
                if (i % 2 == 0) {
                    topContainer.addView(rootView);
                } else {
                    if (rechargeList.size() == 2) {
                        topContainer.addView(rootView);
                    } else {
                        bottomContainer.addView(rootView);
                    }

                }
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class RechargeClickListener implements View.OnClickListener {
        BalancePageDataEntity.Recharge recharge;
        int position = 0;

        public RechargeClickListener(BalancePageDataEntity.Recharge recharge, int position) {
            this.recharge = recharge;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The listener is told of every tap, including a repeat tap on the card already
            // selected, which does not trigger a rebuild.
            if (itemClickListener != null)
                itemClickListener.onItemClick(this.position, this.recharge);
            if (position != selectedIndex) {
                selectedIndex = position;
                // Rebuilding from rechargeList re-inflates all cards, so each card gets a new
                // listener and the highlight moves to the new position.
                setDataSource(rechargeList);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int pos, BalancePageDataEntity.Recharge recharge);
    }

}
