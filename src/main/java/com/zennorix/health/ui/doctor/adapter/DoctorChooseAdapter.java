/*
 * Shows doctors as checkable list rows and reports every check change to the owning
 * DoctorChooseFragment, which keeps the selection map. Rows are recycled through a tagged
 * ViewHolder. Each bind first resets the checkbox and then restores it from
 * fragment.getSelectedDoctors(). A doctor with no did is checked automatically the first time its
 * row is bound.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.DoctorChooseFragment;
import com.zennorix.health.widget.AvatarView;
import com.topstcn.core.utils.StringUtils;

public class DoctorChooseAdapter extends BaseListAdapter<RespDoctor> {

	/**
	 * Supplies the selection map and receives check events; only the one-argument constructor sets
	 * it.
	 */
	private DoctorChooseFragment fragment;
	
	public DoctorChooseAdapter(){};

	public DoctorChooseAdapter(DoctorChooseFragment fragment){
		this.fragment = fragment;
	};
	
	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag holds no ViewHolder, so it is inflated again just like a
		// missing view.
		if (null == convertView || null == convertView.getTag()) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_doctor, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			// This has the same id as holder.checkBox, so both refer to the same checkbox in the
			// row.
			final CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
			final RespDoctor doctor = dataList.get(position);
			
			holder.avatar.setAvatarUrl(doctor.getImage());
			// Tapping the avatar opens the doctor's detail page, but only when the doctor has a
			// did.
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!StringUtils.isEmpty(doctor.getDid())){
						AppRouter.openDoctorDetail(context,doctor.getDid(),doctor.getName());			
					}
				}
			});
			// Recycled rows keep the previous doctor's check state, so each bind starts unchecked.
			// The state is then restored only for entries mapped to true.
			box.setChecked(false);
			// Checking containsKey before get avoids unboxing a missing (null) Boolean.
			if(fragment.getSelectedDoctors().containsKey(doctor) && fragment.getSelectedDoctors().get(doctor)){
				box.setChecked(true);
			}
			
			holder.name.setText(doctor.getName());
			holder.title.setText(doctor.getTitle());
			holder.hospital.setText(doctor.getHospital_name());
			holder.goodAt.setText("擅长："+doctor.getGood_at());
			holder.price.setText(RespDoctor.yuan(doctor.getPrice())+"元/次");
			holder.num.setText(doctor.getPurchase_num()+"人购买");
			holder.source.setText(doctor.getSource());
			
			// A tap anywhere on the row flips the box, for example from unchecked to checked. The
			// fragment is then told the new state, true in that example.
			convertView.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					if(box.isChecked()){
						box.setChecked(false);
					}else{
						box.setChecked(true);
					}
					fragment.onDoctorChecked(doctor,box.isChecked());
				}
			});
			// Doctors without an id are selected by default
			if(!fragment.getSelectedDoctors().containsKey(doctor) && StringUtils.isEmpty(doctor.getDid())){
				// After onDoctorChecked records this doctor, the map contains it, so later binds
				// restore the state from the map instead of forcing the check again.
				box.setChecked(true);
				fragment.onDoctorChecked(doctor, true);
			}
 		} catch (Exception e) {
 			
 		}
		return convertView;
	}

	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected boolean isCheckable() {
		return false;
	}

	static class ViewHolder {		
		@BindView(R.id.iv_avatar)
		AvatarView avatar;
		
		@BindView(R.id.tv_source)
		TextView source;		
		
		@BindView(R.id.tv_name)
		TextView name;
		
		@BindView(R.id.tv_title)
		TextView title;
		
		@BindView(R.id.tv_hospital)
		TextView hospital;
		
		@BindView(R.id.tv_good_at)
		TextView goodAt;
		
		@BindView(R.id.tv_price)
		TextView price;
		
		@BindView(R.id.tv_num)
		TextView num;
		
		@BindView(R.id.cb_checkbox)
		CheckBox checkBox;
		
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
	}
}
