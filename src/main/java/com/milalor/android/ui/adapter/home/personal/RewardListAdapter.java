/*
 * Shows a balance page as one RecyclerView list: a header with the balance, one row holding the
 * recharge options, one row per nominated gift, and a footer with a check box, a tip and a reward
 * button. setRewardList supplies the BalancePageDataEntity that every row reads. getItemViewType
 * maps positions to the four row types, and onCreateViewHolder inflates the matching layout.
 * Clicks go to the three callbacks stored by addClickListener, except the gift detail button,
 * which opens MoreDetail itself.
 */
package com.milalor.android.ui.adapter.home.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milalor.android.R;
import com.milalor.android.ui.activity.home.discover.MoreDetail;
import com.milalor.android.ui.activity.home.personal.BalanceActivity;
import com.milalor.android.ui.bean.home.discover.FindMoreEntity;
import com.milalor.android.ui.bean.home.personal.balance.BalancePageDataEntity;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.widget.views.ItemArrayView;

/***
 * 实现列表的item点击事件的回调,添加回调接口,给view绑定监听器
 */
public class RewardListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Holds the whole page data and is null until setRewardList is called; until then getItemCount
     * reports one row and binding sets nothing.
     */
    private BalancePageDataEntity mBalancePageDataEntity;
    private int index = 0;

    /**
     * Row types returned by getItemViewType; onCreateViewHolder inflates any value other than
     * head, foot or reward as a gift row.
     */
    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_REWARD = 2;
    public static final int VIEW_TYPE_GIFT = 3;
    public static final int VIEW_TYPE_FOOT = 4;

    /**
     * Event codes passed to ClickEventCallBack, so that one callback can tell the footer's check
     * layout, reward button and tip apart.
     */
    public static final int VIEW_EVENT_TYPE_CHECK = 5;
    public static final int VIEW_EVENT_TYPE_REWARD = 6;
    public static final int VIEW_EVENT_TYPE_TIP = 7;
    public static final int VIEW_EVENT_TYPE_REWARD_ITEM_ARRAY = 8;
    public static final int VIEW_EVENT_TYPE_GIFT_BUTTON = 9;

    /**
     * Chooses the drawable the footer check box shows; the adapter only stores this state and
     * never flips it on a click.
     */
    private boolean check_state = false;

    private Context context;

    /**
     * Any of the three may be null. The footer and gift listeners test their callback when they
     * fire, but the item array listener is tested only while binding.
     */
    private ClickEventCallBack clickEventCallBack;
    private ItemArrayView.ItemClickListener arrayItemClickCallBack;
    private ClickEventOnGiftView clickEventOnGiftView;


    public RewardListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the page data and rebinds every row, since the gift count, and with it the footer
     * position, may change.
     */
    public void setRewardList(BalancePageDataEntity balancePageDataEntity) {
        this.mBalancePageDataEntity = balancePageDataEntity;
        notifyDataSetChanged();
    }


    /**
     * Rebinds every row so the footer picks the checked or unchecked drawable for the new state.
     */
    public void setCheckState(boolean check_state) {
        this.check_state = check_state;
        notifyDataSetChanged();
    }

    public boolean getCheckState() {
        return this.check_state;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        if (viewType == VIEW_TYPE_HEAD) {
            view = inflater.inflate(R.layout.item_balance_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOT) {
            view = inflater.inflate(R.layout.item_balance_foot, parent, false);
            holder = new FootViewHolder(view);
        } else if (viewType == VIEW_TYPE_REWARD) {
            view = inflater.inflate(R.layout.item_balance_rewardlist, parent, false);
            holder = new RewardListViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_gift_list, parent, false);
            holder = new GiftViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {

        // With no data, or before the recharge list arrives, this call sets no text or listeners
        // on the row.
        if (mBalancePageDataEntity == null || mBalancePageDataEntity.getRechargeList() == null) {
            return;
        }

        int type = getItemViewType(position);
        if (type == VIEW_TYPE_HEAD) {

            HeaderViewHolder holder = (HeaderViewHolder) h;
            // The balance is divided by 100 and truncated, so 12345 shows as 123 and 99 shows as
            // 0.
            String jifen = (int) (mBalancePageDataEntity.getBalance() / 100f) + "";
            holder.mTxtBalance.setText(jifen);

        } else if (type == VIEW_TYPE_REWARD) {

            final RewardListViewHolder holder = (RewardListViewHolder) h;
            // A null entry anywhere in the recharge list skips the whole row, so ItemArrayView
            // never receives a list with gaps.
            if (mBalancePageDataEntity.getRechargeList().contains(null) || holder == null) {
                return;
            }

            //item array view
            holder.mItemArrayView.setDataSource(mBalancePageDataEntity.getRechargeList());
            // The listener is attached only if one is already registered, so addClickListener must
            // run before this row binds, or the row must be rebound.
            if (arrayItemClickCallBack != null) {
                holder.mItemArrayView.setItemClickListener(arrayItemClickCallBack);
            }

        } else if (type == VIEW_TYPE_FOOT) {
            FootViewHolder holder = (FootViewHolder) h;

            // The tip string is parsed as HTML, so markup in that resource renders as styled text.
            holder.mTxtTip.setText(Html.fromHtml(context.getString(R.string.str_balance_tip)));

            // Both branches set a drawable, so a recycled footer never keeps the previous state's
            // image.
            if (check_state) {
                holder.checkBox.setBackgroundResource(R.drawable.mmd_checkbox_checked);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.mmd_checkbox_unchecked);
            }

            // These listeners only report the click and its event code. The adapter changes no
            // state itself, so the receiver must call setCheckState to update the box.
            holder.mCheckLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (clickEventCallBack != null) {
                        clickEventCallBack.onClickEvent(view,
                                VIEW_EVENT_TYPE_CHECK);
                    }

                }
            });

            holder.mTxtTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEventCallBack != null) {
                        clickEventCallBack.onClickEvent(v,
                                VIEW_EVENT_TYPE_TIP);
                    }

                }
            });


            holder.btnReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEventCallBack != null) {
                        clickEventCallBack.onClickEvent(v,
                                VIEW_EVENT_TYPE_REWARD);
                    }

                }
            });

        } else {

            GiftViewHolder holder = (GiftViewHolder) h;
            // Gift rows start after the header and reward row. With 3 gifts, positions 2 to 4 read
            // indexes 0 to 2, and position 5 is the footer.
            final BalancePageDataEntity.NominateGoods entity =
                    mBalancePageDataEntity.getNominateGoods().get(position - 2);

            // The listener keeps the entity and position from this bind; a rebind after new data
            // replaces it.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEventOnGiftView != null) {
                        clickEventOnGiftView.onClickEvent(v,
                                entity, position);
                    }
                }
            });

            //礼物信息
            String jifen = (int) (entity.getMobiNum() / 100f) + "";
            // The title joins getMobiNum divided by 100 and truncated (250 gives 2), the str_mobi
            // text, a plus sign and the goods name.
            holder.mTxtGiftTitle.setText(jifen + context.getString(R.string.str_mobi) + " + " + entity.getGoodsName());
            // The price is also stored in hundredths: it is divided by 100 before NumberFormatter
            // formats it after the str_RMB prefix.
            holder.mTxtGiftPrice.setText(context.getString(R.string.str_RMB) + NumberFormatter.formatDecimal(entity.getGoodsRechargePrice() / 100f));
            Glide.with(context).load(entity.getGoodsImgUrl()).placeholder(R.drawable.mmd_default).into(holder.mGiftImage);

            holder.mBtnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When tapped, the button reads the goods URL from the list and wraps it in a
                    // FindMoreEntity under DISCOVER_ENTITY_KEY. START_FROM_ACTIVITY is set to
                    // ACTIVITY_BALANCE.
                    FindMoreEntity findMoreEntity = new FindMoreEntity();
                    findMoreEntity.setmDetailUrl(mBalancePageDataEntity.
                            getNominateGoods().get(position - 2).getGoodsUrl());
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("DISCOVER_ENTITY_KEY", findMoreEntity);
                    Intent intent = new Intent(context, MoreDetail.class);
                    intent.putExtra("START_FROM_ACTIVITY", "ACTIVITY_BALANCE");
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });

            // Selection is shown only while BalanceActivity.payMode equals 1; in any other mode
            // each gift row is drawn plain, even if its entity is selected.
            if (BalanceActivity.payMode == 1) {
                // Each branch sets the background, the check image and both text colors, so a
                // recycled row never keeps another gift's highlight.
                if (entity.isSelect()) {
                    holder.rootLayout.setBackgroundResource(R.drawable.shape_round_yellow);
                    holder.mImageSelected.setVisibility(View.VISIBLE);
                    holder.mTxtGiftPrice.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                    holder.mTxtGiftTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                } else {
                    holder.rootLayout.setBackgroundResource(R.drawable.shape_round_bg);
                    holder.mImageSelected.setVisibility(View.GONE);
                    holder.mTxtGiftPrice.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
                    holder.mTxtGiftTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDescript));
                }
            } else {

                holder.rootLayout.setBackgroundResource(R.drawable.shape_round_bg);
                holder.mImageSelected.setVisibility(View.GONE);
                holder.mTxtGiftPrice.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
                holder.mTxtGiftTitle.setTextColor(ContextCompat.getColor(context, R.color.colorGrayDescript));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 0 and 1 are fixed. With no data getItemCount is 1, so only position 0 is asked
        // for, and the goods list is never read while null.
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else if (position == 1) {
            return VIEW_TYPE_REWARD;
        } else if (position == mBalancePageDataEntity.getNominateGoods().size() + 2) {
            return VIEW_TYPE_FOOT;
        } else {
            return VIEW_TYPE_GIFT;
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows plus one per gift; without page data or a goods list, only the header
        // row is shown.
        return mBalancePageDataEntity != null && mBalancePageDataEntity.getNominateGoods() != null ? mBalancePageDataEntity.getNominateGoods().size() + 3 : 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mTxtBalance)
        TextView mTxtBalance;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class RewardListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mItemArrayView)
        ItemArrayView mItemArrayView;

        public RewardListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mGiftImage)
        ImageView mGiftImage;
        @BindView(R.id.mTxtGiftTitle)
        TextView mTxtGiftTitle;
        @BindView(R.id.mTxtGiftPrice)
        TextView mTxtGiftPrice;
        @BindView(R.id.mBtnDetail)
        Button mBtnDetail;
        @BindView(R.id.rootLayout)
        LinearLayout rootLayout;
        @BindView(R.id.mImageSelected)
        ImageView mImageSelected;

        public GiftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkBox)
        ImageButton checkBox;
        @BindView(R.id.btnReward)
        Button btnReward;
        @BindView(R.id.mTxtTip)
        TextView mTxtTip;
        @BindView(R.id.checkLayout)
        LinearLayout mCheckLayout;


        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }


    /**
     * Replaces all three callbacks at once; passing null for one disables those clicks.
     */
    public void addClickListener(ClickEventCallBack callBack,
                                 ItemArrayView.ItemClickListener itemClickListener,
                                 ClickEventOnGiftView clickEventOnGiftView) {
        this.clickEventCallBack = callBack;
        this.arrayItemClickCallBack = itemClickListener;
        this.clickEventOnGiftView = clickEventOnGiftView;

    }

    /**
     * type is one of the VIEW_EVENT_TYPE codes; the footer sends CHECK, TIP or REWARD.
     */
    public interface ClickEventCallBack {
        void onClickEvent(View view, int type);
    }

    //礼物view的回调
    public interface ClickEventOnGiftView {
        /**
         * Receives the tapped gift row, its entity and its adapter position, which is the goods
         * index plus 2.
         */
        void onClickEvent(View view, BalancePageDataEntity.NominateGoods entity, int position);
    }

}
