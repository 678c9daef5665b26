/*
 * Lists point records in item_point_list rows, showing each record's time, the points gained and a
 * description.
 */
package com.milalor.android.ui.adapter.home.personal;

import android.content.Context;
import android.view.ViewGroup;

import com.milalor.android.R;
import com.milalor.android.ui.bean.home.personal.IntegralEntity;
import com.milalor.android.widget.recycleview.adapter.BaseViewHolder;
import com.milalor.android.widget.recycleview.adapter.RecyclerArrayAdapter;

public class PointAdapter extends RecyclerArrayAdapter<IntegralEntity.IntegralRecord> {
	public PointAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseViewHolder<IntegralEntity.IntegralRecord>(parent, R.layout.item_point_list) {

			@Override
			public void setData(final IntegralEntity.IntegralRecord record) {
				holder.setText(R.id.mTxtGetPointDate, record.getmTime());
				// A plus sign and a space come before the value as given, so 20 shows as "+ 20".
				holder.setText(R.id.mTxtGetPointNumber, "+ "+record.getmIntegral());
				holder.setText(R.id.mTxtGetPointTitle, record.getmDescription());

			}

		};
	}

}
