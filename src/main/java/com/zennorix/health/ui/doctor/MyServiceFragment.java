/*
 * Shows a paged list of the user's consultation problems on top of BasePageFragment. The base
 * class calls requestData to fetch page mCurrentPage through HealthApi. parsePage turns the JSON
 * body into a typed page, and toPage restores one stored under getCacheKey. Tapping a row clears
 * its entry from the stored list of problem ids marked as new and opens the chat. A long press
 * asks for confirmation, deletes the problem on the server and then removes the row locally.
 */
package com.zennorix.health.ui.doctor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.base.BasePageFragment;
import com.zennorix.health.model.doctor.RespMyList;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.adapter.MyServiceAdapter;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;

import java.io.Serializable;

public class MyServiceFragment extends BasePageFragment<RespMyList> implements
		AdapterView.OnItemLongClickListener {

	/** The MY service key. */
	private static final String MY_SERVICE_KEY = "doctor_my_service";

	@Override
	protected BaseListAdapter createAdapter() {
		return newAdapter();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mListView.setOnItemLongClickListener(this);
	}

	@Override
	protected Page<RespMyList> parsePage(String body) {
		// The anonymous TypeReference keeps the generic type, so fastjson builds RespMyList items
		// rather than plain maps.
		return JSON.parseObject(body,
				new TypeReference<Page<RespMyList>>() {
				});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Page<RespMyList> toPage(Serializable serializable) {
		// Unchecked cast: the cached value must have been stored as a Page of RespMyList.
		return (Page<RespMyList>) serializable;
	}

	@Override
	protected void requestData() {
		HealthApi.getMyList(mCurrentPage, mHandler);
	}

	protected MyServiceAdapter newAdapter() {
		return new MyServiceAdapter();
	}

	@Override
	protected String getCacheKey() {
		// Category and catalog are part of the key, so each combination keeps its own cached
		// pages.
		return MY_SERVICE_KEY + "_" + mCategory + "_" + mCatalog;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A null item returns false, leaving the long press unconsumed; otherwise true is returned
		// at once, before any deletion has happened.
		final RespMyList item = (RespMyList) mAdapter.getItemAt(position);
		if (item == null)
			return false;
		DialogHelper.showConfirmDialog(getActivity(), "是否要删除？", new com.flyco.dialog.listener.OnBtnClickL() {
					@Override
					public void onBtnClick() {
						HealthApi.deleteProblem(
								item.getProblem().getId(), new ApiCallback<Result>() {
									@Override
									public void onSuccess(int statusCode,
											Result result) {
										super.onSuccess(statusCode, result);
										// The row is removed locally only after the server
										// confirms; a failed or null result leaves the list
										// unchanged without a message.
										if (result != null && result.OK()) {
											mAdapter.getData().remove(item);
											mAdapter.notifyDataSetChanged();
											AppContext.showToast("");
										}
									}
								});
					}
				});
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		super.onItemClick(parent, view, position, id);
		final RespMyList item = (RespMyList) mAdapter.getItemAt(position);
		if (item != null) {
			ImageView iconNew = (ImageView)view.findViewById(R.id.service_new_icon);
			iconNew.setVisibility(View.GONE);
			// Wrapping the list and the id in commas matches whole ids only: with stored "3,17,42"
			// and id 17, ",3,17,42," becomes ",3,42," and then "3,42" after the leading comma and
			// trailing comma are dropped, while 170 would be left alone.
			String newProblemIds = StringUtils.replace("," + AppContext.getStringPref("doctor_msg_new_pid", "") + ",", "," + item.getProblem().getId().toString() + ",",",");
			newProblemIds = StringUtils.removeEnd(newProblemIds.substring(1), ",");
			AppContext.setStringPref("doctor_msg_new_pid",newProblemIds);
			AppRouter.openQuestionChat(getActivity(), item.getProblem().getId(), "service", item.getProblem().getStatus());
		}
	}

	@Override
	public void initEmptyLayout() {
		mErrorLayout.setNoDataContent("暂无问诊记录");
		// The empty-state action opens the create-question page with no argument.
		mErrorLayout.setErrorType(EmptyLayout.NODATA_ACTION, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppRouter.openCreateQuestion(getActivity(), null);
			}
		});
	}

	@Override
	protected boolean needAutoRefresh() {
		return true;
	}

	@Override
	public String getPageName() {
		return EventTracker.PAGE_MY_SERVICE;
	}

}
