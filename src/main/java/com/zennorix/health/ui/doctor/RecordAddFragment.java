/*
 * Adds or edits one patient record with a name, sex and birthday. initView takes the record from
 * the "record" argument, and a non-null id switches to edit mode with the fields filled in and the
 * delete button shown. Save copies the form into healthRecord, checks name, sex and birthday in
 * that order, then calls HealthApi.editRecords. Delete calls deleteRecords after a confirmation
 * dialog. Both requests share saveListener, which on an OK result sets RESULT_OK and finishes the
 * activity.
 */
package com.zennorix.health.ui.doctor;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.picker.DatePicker;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.doctor.RespHealthRecord;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.base.BaseApplication;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;

public class RecordAddFragment extends BaseFragment<Result> {

	/** 就诊人信息 */
	private RespHealthRecord healthRecord;

	/** 顶部标题 */
	@BindView(R.id.tv_title)
	TextView mTitle;

	/** 姓名 */
	@BindView(R.id.name)
	AutoCompleteTextView name;

	/** 性别 */
	@BindView(R.id.usersex)
	RadioGroup usersex;

	/** 生日 */
	@BindView(R.id.birthday)
	TextView tvBirthday;

	/** 保存按钮 */
	@BindView(R.id.tv_receiver_save)
	TextView tvRecordSaveBtn;

	/** 删除按钮 */
	@BindView(R.id.delete_btn)
	TextView deleteBtn;

	/**
	 * Sets the JVM default locale and the resource configuration locale before super.onCreate;
	 * getResources returns the host's resources, so the change reaches the whole activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Locale locale = new Locale("");
		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		configuration.locale = Locale.SIMPLIFIED_CHINESE;
		resources.updateConfiguration(configuration, dm);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_doctor_record_add, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens here rather than in onCreateView, and initView must follow it because it
		// reads the bound views.
		ButterKnife.bind(this, view);
		initData();
		initView(view);
	}

	@Override
	public void initView(View view) {

		Bundle bundle = getArguments();
		if (bundle != null){
			healthRecord = (RespHealthRecord) bundle.getSerializable("record");
		}

		// Precondition: the "record" argument must be present; a new record is passed with a null
		// id, and that selects add mode.
		if (healthRecord.getId() != null) {
			name.setText(healthRecord.getName());
			// A stored sex equal to the compared value checks male; any other value, including
			// null, checks female.
			if(StringUtils.equals("",
					healthRecord.getSex()))
				usersex.check(R.id.usersex_male);
			else
				usersex.check(R.id.usersex_female);

			// Uses the same yyyy-MM-dd pattern that fillRecordFromForm and the date picker parse
			// back.
			tvBirthday.setText(DateUtils.format(healthRecord.getBirthday(), "yyyy-MM-dd"));
			deleteBtn.setVisibility(View.VISIBLE);
			mTitle.setText(getString(R.string.actionbar_title_doctor_choose_edit));
		} else {
			mTitle.setText(getString(R.string.actionbar_title_doctor_choose_add));
		}
		tvRecordSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveRecord(healthRecord);
			}
		});
	}


	/**
	 * Only the first failing check is reported and focused; the request is sent only when all
	 * three pass.
	 */
	private void saveRecord(RespHealthRecord record) {
		fillRecordFromForm();
		if (StringUtils.isEmpty(record.getName())) {
			BaseApplication.showToast("");
			name.setFocusable(true);
			name.requestFocus();
		} else if (usersex.getCheckedRadioButtonId() == -1) {
			BaseApplication.showToast("");
			usersex.setFocusable(true);
			usersex.requestFocus();
		} else if (record.getBirthday() == null) {
			BaseApplication.showToast("请选择出生日期");
			tvBirthday.setFocusable(true);
			tvBirthday.requestFocus();
		} else {
			showWaitDialog();
			// The id is passed as held, so add and edit both go through editRecords.
			HealthApi.editRecords(record.getId(), record.getName(),record.getSex(), record.getBirthDayStr(),saveListener);
		}
	}

	/**
	 * Creates the record only if absent, then overwrites the name, the sex (when a button is
	 * selected) and the birthday from the current form.
	 */
	private void fillRecordFromForm(){
		if (healthRecord == null){
			healthRecord  = new RespHealthRecord();
		}
		healthRecord.setName(name.getText().toString());
		RadioButton radioBtn = (RadioButton) usersex.findViewById(usersex
				.getCheckedRadioButtonId());
		// No sex selected yet: leave it unset so the validation can report it
		if (radioBtn != null) {
			healthRecord
					.setSex(radioBtn.getText().toString());
		}
		healthRecord.setBirthday(DateUtils.parse(tvBirthday.getText()
				.toString(), "yyyy-MM-dd"));
	}

	/**
	 * Shared by save and delete; a non-OK result shows nothing here, and the getActivity check
	 * covers a response arriving after the fragment has detached.
	 */
	private ApiCallback<Result> saveListener = new ApiCallback<Result>() {
		@Override
		public void onSuccess(int statusCode, Result result) {
			super.onSuccess(statusCode, result);
			if (result.OK()) {
				BaseApplication.showToast("");
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};

	@Override
	public void initData() {

	}

	@Override
	@OnClick({R.id.delete_btn, R.id.iv_back, R.id.rl_birthday })
	public void onClick(View v) {
		if (v.getId() == R.id.delete_btn) {
			DialogHelper.showConfirmDialog(getActivity(), "您确定要删除?",
							new com.flyco.dialog.listener.OnBtnClickL() {
								@Override
								public void onBtnClick() {
									// Uses the loaded record's id; the delete button is made
									// visible only in edit mode.
									HealthApi.deleteRecords(healthRecord.getId(), saveListener);
								}
							});
		} else if (v.getId() == R.id.iv_back) {
			getActivity().finish();
		} else if (v.getId() == R.id.rl_birthday) {
			showBirthdayPicker(tvBirthday);
		}
	}

	private void showBirthdayPicker(final TextView birthdayView) {
		DatePicker picker = new DatePicker(getActivity());
		MemberIndexUtils.setDatePickerStyle(getActivity(), picker);
		picker.setCanceledOnTouchOutside(true);
		picker.setUseWeight(true);
		picker.setTopPadding(ConvertUtils.toPx(getActivity(), 10));
		// Selectable years run from 1867 to 2067.
		picker.setRangeEnd(2067, 12, 31);
		picker.setRangeStart(1867, 1, 1);
		Calendar calendar = Calendar.getInstance();
		// An empty birthday opens the picker on today's date.
		if (birthdayView.getText().length() > 0) {
			calendar.setTime(DateUtils.parse(birthdayView.getText().toString(), "yyyy-MM-dd"));
		}
		// Calendar months are zero-based and the picker's are one-based, so January (0) is
		// selected as 1.
		picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {

			@Override
			public void onDatePicked(String year, String month, String day) {
				// The picked parts are joined with hyphens, and fillRecordFromForm later parses
				// them with yyyy-MM-dd.
				birthdayView.setText(year + "-" + month + "-" + day);
			}
		});

		picker.show();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
