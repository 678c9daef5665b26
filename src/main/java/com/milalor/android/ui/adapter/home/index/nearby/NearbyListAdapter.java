/*
 * Lists nearby shops, binding each ShopEntityData into an item_nearby_list_main row with its
 * distance in kilometres, its name and its address. The constructor stores the context that rows
 * use for the kilometre suffix. It also prepares a rotation animation and a layout inflater.
 * Setters store a separate data list, a location name and a relocation callback, and the first two
 * refresh every row.
 */
package com.milalor.android.ui.adapter.home.index.nearby;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.index.nearby.NearbyEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.widget.recycleview.adapter.BaseViewHolder;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class NearbyListAdapter extends RecyclerArrayAdapter<NearbyEntity.ShopEntityData> {
    
    /**
     * Row type constants. Holder creation below gives every viewType the same main row layout.
     */
    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_MAIN = 2;
    public static final int VIEW_TYPE_IMAGE = 3;
    private OnReLocationEvent mReLocationEvent;
    Context context;
    LayoutInflater inflater;
    private Animation rotateAnim;
    private String locationName;
    
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        
        return new BaseViewHolder<NearbyEntity.ShopEntityData>(parent, R.layout.item_nearby_list_main) {
            
            @Override
            public void setData(final NearbyEntity.ShopEntityData data) {
                LogUtils.logInfo("XU","套餐情况="+data.toString());
                if (data != null) {
                    // The distance is divided by 1000 to turn metres into kilometres, so 2350
                    // becomes 2.35 before formatDecimal formats it.
                    String distance = NumberFormatter.formatDecimal(data.getmDistance()/1000f);
                    // The formatted number and the localized kilometre suffix are joined with no
                    // space.
                    holder.setText(R.id.mTxtDistance,distance+context.getString(R.string.str_km));
                    holder.setText(R.id.mTxtLocation, data.getmShopName());
                    holder.setText(R.id.mTxtLocationDesc, data.getmAddress());
                    
                }
                
            }
            
        };
    }
    
    public NearbyListAdapter(Context context) {
        super(context);
        this.context = context;
        // Loaded once per adapter. The LinearInterpolator makes the rotation run at constant speed
        // and replaces any interpolator set by the resource.
        this.rotateAnim = AnimationUtils.loadAnimation(context, R.anim.local_button_rotate_anim);
        this.rotateAnim.setInterpolator(new LinearInterpolator());
        inflater= LayoutInflater.from(context);
    }
    private List<NearbyEntity.ShopEntityData> datas;
    /**
     * Keeps the caller's list by reference, without a copy, so later changes by the caller are
     * seen here. It then refreshes every row.
     */
    public void setDataList( List<NearbyEntity.ShopEntityData> datas){
        LogUtils.logInfo("XU","setDataList");
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Stores the name and refreshes every row even when the value is unchanged.
     */
    public void setLocationName(String locationName){
        this.locationName=locationName;
        notifyDataSetChanged();
    }
public void setReLocationEvent( OnReLocationEvent event){
        this.mReLocationEvent = event;
    }
    /**
     * Single-method callback stored by setReLocationEvent.
     */
    public interface OnReLocationEvent{
     public void onReLocationClick();
    }
    public interface OnItemEvent{
        public void onItemClick(View v,int position);
    }
}
