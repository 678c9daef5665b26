/*
 * Binds each PackageEntity.Packages into an item_massage_plan row with a price, a description and
 * the package explanation. The description is built from a string resource template and the
 * package's time. The context stored by the constructor supplies that template each time a row is
 * bound.
 */
package com.milalor.android.ui.adapter.home.index.scanner;

import android.content.Context;
import android.view.ViewGroup;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.index.scanner.PackageEntity;
import com.milalor.android.utils.helper.LogUtils;
import com.milalor.android.utils.helper.NumberFormatter;
import com.milalor.android.widget.recycleview.adapter.BaseViewHolder;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

public class MassagePackagesAdapter extends RecyclerArrayAdapter<PackageEntity.Packages>{

	Context context;
	public MassagePackagesAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseViewHolder<PackageEntity.Packages>(parent, R.layout.item_massage_plan) {
		    
		    @Override
		    public void setData(final PackageEntity.Packages packages) {
		    	LogUtils.logInfo("XU", "套餐情况="+packages.toString());
		        if(packages != null){
		        	// The resource is a format template that String.format fills with getFeeltime
		        	// as its only argument. A template that needs more than one argument throws at
		        	// bind time.
		        	String descFormat = context.getResources().getString(R.string.str_massage_desc);
		        	// The amount is divided by 100f, so 2990 becomes 29.9 before formatDecimal
		        	// turns it into the price text.
		        	float price = packages.getFeelmoney()/100f;
		        	String content = String.format(descFormat, packages.getFeeltime()); 
		            holder.setText(R.id.item_massage_plan_package_price, NumberFormatter.formatDecimal(price));
		            holder.setText(R.id.item_massage_plan_desc, content);
		            holder.setText(R.id.item_massage_plan_package_name, packages.getExplain());
		        }
		    }
		    
		};
	}

}
