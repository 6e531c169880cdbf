/*
 * Shows one online consultation chat. It loads the message history for a question id or a chat
 * code through HealthApi.getMyDetail, flattens it into Content rows for DoctorChatAdapter, and
 * appends outgoing messages locally before the send request runs. Pushed messages arrive through a
 * broadcast receiver registered in onCreate and unregistered in onDestroy; those matching the open
 * question or chat code are appended the same way. Images go through a permission check, a picker
 * started with request code 16, compression on a background task, an upload, and then a send
 * carrying the uploaded URL, with selectedImagePaths as the buffer shared by these steps.
 */
package com.zennorix.health.ui.doctor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.listener.OnBtnClickL;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseRefreshFragment;
import com.zennorix.health.base.swipe.StatusBarHelper;
import com.zennorix.health.model.doctor.Content;
import com.zennorix.health.model.doctor.RespFreeCreate;
import com.zennorix.health.model.doctor.RespHealthRecord;
import com.zennorix.health.model.doctor.RespMyDetail;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.emoji.EmojiKeyboard;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.adapter.DoctorChatAdapter;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.utils.SoundHelper;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.AppStorage;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.services.http.HttpClientManager;
import com.topstcn.core.ui.MultiImageSelectorActivity;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ImageUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.DropdownListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 在线咨询的聊天详情界面
 */

public class DoctorChatFragment extends BaseRefreshFragment<RespHealthRecord>
		implements SwipeRefreshLayout.OnRefreshListener,
		EmojiKeyboard.EmojiKeyboardListener, EasyPermissions.PermissionCallbacks {
	/**
	 * Bundle argument keys read in onCreate; callers must put values under these names for the
	 * chat to load the right conversation.
	 */
	public static String questionIdKey = "questionId";
	public static String questionFromKey = "questionFrom";
	public static String chatCodeKey = "chatCode";
	public static String questionStatusKey = "questionStatus";
	/**
	 * Directory for compressed image copies made by UploadImagesTask; clearTempFiles empties it
	 * after a successful upload.
	 */
	private static final String tempDir = AppStorage.getStoragePath("temp");
	/**
	 * Static, so every instance shares it; uploadCallback adds each returned URL, joins the list
	 * with commas for the send, and clears it in onFinish.
	 */
	public static ArrayList<String> uploadedUrls = ListUtils.newArrayList();
	@BindView(R.id.tv_right_btn)
	TextView rightBtn;

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.listview)
	DropdownListView listview;
	@BindView(R.id.image_add)
	ImageView imageViewAdd;
	@BindView(R.id.input_sms)
	EditText inputSms;
	@BindView(R.id.send_sms)
	TextView sendSmsBtn;
	@BindView(R.id.ll_closed_view)
	LinearLayout llCloseView;

	@BindView(R.id.rl_chat_view)
	RelativeLayout rlChatView;

	@BindView(R.id.chat_add_container)
	LinearLayout chatAddContainer;
	private EmojiKeyboard emojiKeyboard;

	/**
	 * Replaced by each successful detail response; appendLocalMessage adds entries to its content
	 * list, so later rebuilds include locally appended messages.
	 */
	private RespMyDetail myDetail = new RespMyDetail();
	private DoctorChatAdapter chatAdapter;
	/**
	 * Stays -1 when the argument is absent; the push receiver compares pushed problem ids against
	 * it.
	 */
	private Long questionId;
	private String questionStatus;
	private String questionFrom;
	private String chatCode;
	private final int startPage = 1;

	/**
	 * Sent as the page number on every detail request, including pull-to-refresh and retry.
	 */
	private int pageIndex = 1;
	/**
	 * Buffer of image paths read by appendLocalMessage and UploadImagesTask; it is filled just
	 * before use and cleared afterwards.
	 */
	private ArrayList<String> selectedImagePaths = ListUtils.newArrayList();
	private SoundHelper soundHelper;

	/**
	 * 消息广播
	 */
	private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Vibration and sound run for every broadcast with this action, before checking
			// whether it belongs to the open conversation.
			if (intent.getAction().equals(
					"com.zennorix.health.action.DOCTOR_PUSH_MSG")) {
				soundHelper.vibrate(1000L);
				soundHelper.playSound(0);
				Bundle bundle = intent.getExtras();
				if (bundle.containsKey("problemId")) {
					// The extra is read through toString, so a numeric or a string id both parse;
					// a non-numeric value makes Long.valueOf throw.
					Long pid = Long.valueOf(intent.getExtras()
							.get("problemId").toString());
					if (questionId != null && pid.longValue() == questionId.longValue()) {

						List<Content> contentList = JSON.parseArray(
								intent.getStringExtra("content"), Content.class);
						// Each pushed content becomes its own local entry: an image file is put in
						// the buffer so appendLocalMessage, finding no text, builds an image row
						// from it, and the buffer is cleared after each append.
						selectedImagePaths.clear();
						for (Content content : contentList) {
							if (StringUtils.equals("image",
									content.getType())) {
								selectedImagePaths.add(content.getFile());
							} else if (StringUtils.equals("text",
									content.getType())) {
							}
							appendLocalMessage(content.getText(), "");
							selectedImagePaths.clear();
						}
					}
				}

				// Chat-code conversations are matched by code rather than by problem id; the
				// handling is otherwise the same as the block above.
				if (bundle.containsKey("chatCode")) {
					String pushChatCode = bundle.getString("chatCode");
					if (StringUtils.equals(pushChatCode,
							chatCode)) {
						List<Content> contentList = JSON.parseArray(
								intent.getStringExtra("content"), Content.class);
						selectedImagePaths.clear();
						for (Content content : contentList) {
							if (StringUtils.equals("image",
									content.getType())) {
								selectedImagePaths.add(content.getFile());
							} else if (StringUtils.equals("text",
									content.getType())) {
							}
							appendLocalMessage(content.getText(), "");
							selectedImagePaths.clear();
						}
					}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		StatusBarHelper.setStatusBarColor(getActivity(), R.color.white);
		// The default of -1 is used when no question id was passed, as in chat-code conversations.
		questionId = getArguments().getLong(questionIdKey, -1L);
		chatCode = getArguments().getString(chatCodeKey);
		questionFrom = getArguments().getString(questionFromKey);
		questionStatus = getArguments().getString(questionStatusKey);
		// String.valueOf turns a null status into "null", which falls to the default branch
		// instead of throwing in the switch; statuses c, p and d keep the keyboard hidden, and any
		// other status shows it.
		switch (String.valueOf(questionStatus)) {
		case "c":
		case "p":
		case "d":
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			break;
		default:
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			break;
		}

		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so pushes are received for the
		// whole lifetime of the fragment, not just while it is visible.
		getActivity().registerReceiver(pushReceiver,
				new IntentFilter("com.zennorix.health.action.DOCTOR_PUSH_MSG"));
		this.soundHelper = new SoundHelper(getActivity());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_doctor_chat;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views must be bound before initView, which uses them immediately; requestData then fills
		// the list.
		ButterKnife.bind(this, view);
		initView(view);
		requestData();
	}

	@Override
	public void initView(View view) {
		// Chat-code conversations hide the right button, whose click opens the doctor evaluation;
		// question chats show it.
		if (StringUtils.isNotEmpty(chatCode)) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setText("");
			rightBtn.setVisibility(View.VISIBLE);
		}

		// The swipe layout and the empty layout are base-class fields, so they are looked up by id
		// here instead of being bound.
		mSwipeRefreshLayout = ((SwipeRefreshLayout) view
				.findViewById(R.id.swiperefreshlayout));
		chatAdapter = new DoctorChatAdapter(getActivity());
		listview.setAdapter(chatAdapter);

		listview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
				}
				// Returning false lets the list keep handling scrolls and the pull gesture.
				return false;
			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);
		mEmptyLayout = ((EmptyLayout) view.findViewById(R.id.error_layout));
		// Only the listed codes change the title; any other code leaves the layout's default text.
		if (StringUtils.isNotEmpty(chatCode)) {
			switch (chatCode) {
			case "secretary":
				tvTitle.setText("");
				break;
			case "pm":
				tvTitle.setText("与产品经理对话");
				break;
			}
		} else {
			tvTitle.setText(getString(R.string.actionbar_title_doctor_chat));
		}
		inputSms.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send button exists only while the input holds at least one character, so a
				// click on it always sends non-empty text.
				if (s.length() > 0) {
					sendSmsBtn.setVisibility(View.VISIBLE);
				} else {
					sendSmsBtn.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The helper watches the decor view for keyboard changes and reports them to
		// onKeyboardOpened and onKeyboardClosed.
		emojiKeyboard = new EmojiKeyboard(getActivity().getWindow()
				.getDecorView(), false);
		emojiKeyboard.addListener(DoctorChatFragment.this);
		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error layout switches it to loading and repeats the same request.
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				DoctorChatFragment.this.requestData();
			}
		});
	}

	@Override
	public void requestData() {
		// This is the single load path, used by onViewCreated, pull-to-refresh and retry; the
		// result is handled by detailCallback.
		HealthApi.getMyDetail(questionId, chatCode, pageIndex,
				detailCallback);
	}

	private void updateChatView() {
		if (myDetail.getProblem() != null) {
			// The server status overrides the layout: s and n keep the chat input, c swaps in the
			// closed view, and p and d also hide the evaluate button.
			switch (myDetail.getProblem().getStatus()) {
			case "s":
			case "n":
				break;
			case "c":
				llCloseView.setVisibility(View.VISIBLE);
				rlChatView.setVisibility(View.GONE);
				break;
			case "p":
				llCloseView.setVisibility(View.VISIBLE);
				rlChatView.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				break;
			case "d":
				llCloseView.setVisibility(View.VISIBLE);
				rlChatView.setVisibility(View.GONE);
				rightBtn.setVisibility(View.GONE);
				break;
			}
		}

		inputSms.requestFocus();
		// The scroll and the loaded state are both delayed 500 ms, giving the adapter time to lay
		// out the new rows before the list jumps to the end.
		scrollToBottom(500);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				DoctorChatFragment.this.setSwipeRefreshLoadedState();
				DoctorChatFragment.this.mEmptyLayout
						.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}, 500);
	}

	/**
	 * Flattens each history entry into its contents, stamping the entry time on each. Entries
	 * whose type equals the compared label are marked isComing 1; all others get isComing 0 and
	 * the doctor's id, name and avatar. For example, entries holding 1 and 2 contents give 3 rows,
	 * plus a tip row at index 0 in question chats, for 4 rows in all.
	 */
	private ArrayList<Content> buildContentList(
			List<RespMyDetail.ContentHis> contentHisList) {
		ArrayList<Content> contentList = ListUtils.newArrayList();
		for (RespMyDetail.ContentHis contentHis : contentHisList) {
			for (Content content : contentHis.getContents()) {
				content.setCreateTime(contentHis.getCreated_time_ms());
				if (StringUtils.equals("",
						contentHis.getType())) {
					content.setIsComing(1);
				} else {
					content.setIsComing(0);
					// Doctor fields come from the loaded detail, so myDetail.getDoctor() must be
					// present whenever a non-matching entry exists.
					content.setDoctorId(myDetail.getDoctor().getDid());
					content.setDoctorName(myDetail.getDoctor().getName());
					content.setDoctorAvatar(myDetail.getDoctor().getImage());
				}
				contentList.add(content);
			}
		}
		// The tip is added only in question chats: a waiting notice until any isComing 0 row
		// exists, then a disclaimer. As a result, a question chat is never empty.
		if (StringUtils.isEmpty(chatCode)) {
			if (!hasDoctorReply(contentList)) {
				contentList.add(0, new Content("assign_tip",
						"在线医生接诊中 预计10分钟内回复", 1, false));
			} else {
				contentList.add(0,
						new Content("responsibility_tip",
								"医生的回复仅为建议，具体诊疗请前往医院治疗。", 1, false));
			}
		}
		return contentList;
	}

	/**
	 * A row with isComing 0 counts as a doctor reply, and the search stops at the first one found.
	 */
	private boolean hasDoctorReply(ArrayList<Content> contentList) {
		for (Content content : contentList) {
			if (content.getIsComing() == 0) {
				return true;
			}
		}
		return false;
	}

	@OnClick({ R.id.iv_back, R.id.tv_right_btn, R.id.tv_image,
			R.id.image_add, R.id.send_sms })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			handleBack();
			break;
		case R.id.tv_right_btn:
			// Needs a loaded problem in myDetail; the button is shown before the first response
			// arrives.
			AppRouter.openDoctorEvaluate(getActivity(),
					Long.valueOf(myDetail.getProblem().getId()));
			break;
		case R.id.tv_image:
		case R.id.image_add:
			pickImagesWithPermission();
			break;
		case R.id.send_sms:
			sendMessage(inputSms.getText().toString(), null);
			break;
		}
	}

	/**
	 * 处理返回
	 */
	private void handleBack() {
		// Opens from service or index simply finish the activity, and opens from push also run the
		// activity's back handling first. Any other origin asks for confirmation, then closes the
		// page through MemberIndexUtils.finishPage with CreateQuestionFragment.
		if (StringUtils.equals("service",
				questionFrom)
				|| StringUtils.equals("index",
						questionFrom)) {
			getActivity().finish();
		} else if (StringUtils.equals("push",
				questionFrom)) {
			getActivity().onBackPressed();
			getActivity().finish();
		} else {
			DialogHelper.showConfirmDialog(getActivity(),
					getString(R.string.exit_chat_tip), new OnBtnClickL() {
						@Override
						public void onBtnClick() {
							MemberIndexUtils
									.finishPage(CreateQuestionFragment.class);
						}
					});
		}
	}

	@Override
	public boolean onBackPressed() {
		// handleBack runs first, then the base class decides the return value.
		handleBack();
		return super.onBackPressed();
	}

	/**
	 * 发送消息
	 * 
	 * @param content
	 */
	private void sendMessage(String content, String url) {
		// Text is appended and the input cleared before the request starts. Image sends pass null
		// content because their row was already appended in onActivityResult.
		if (StringUtils.isNotEmpty(content)) {
			appendLocalMessage(content, "");
			inputSms.setText("");
		}
		HealthApi.askQuestion(content, url, questionId, chatCode, new ApiCallback<RespFreeCreate>() {
            @Override
            public void onSuccess(int statusCode, RespFreeCreate result) {
                super.onSuccess(statusCode, result);
                // A non-OK result or a failure marks the last row with send state 2.
                if (!result.OK()) {
                    setLastSendState(2);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                setLastSendState(2);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
	}

	/**
	 * Marks the row that is last when the callback runs, which may be newer than the sent message
	 * if a push arrived in between; the list must not be empty.
	 */
	private void setLastSendState(int state) {
		List<Content> contents = chatAdapter.getData();
		contents.get(contents.size() - 1).setSendState(state);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * 滚动到底部
	 */
	private void scrollToBottom(int delay) {
		// Posting with a delay lets the adapter lay out newly set rows before the last one is
		// selected.
		listview.postDelayed(new Runnable() {
			@Override
			public void run() {
				listview.setSelection(listview.getCount() - 1);
				chatAdapter.notifyDataSetChanged();
			}
		}, delay);
	}

	/**
	 * Text takes precedence: a non-empty message gives one text row, and otherwise every buffered
	 * image path becomes an image row. The entry is stored in myDetail and the whole list is
	 * rebuilt through buildContentList, so tips and direction stay consistent.
	 */
	private RespMyDetail.ContentHis appendLocalMessage(String message,
			String type) {
		RespMyDetail.ContentHis contentHis = new RespMyDetail.ContentHis();
		List<Content> contentList = ListUtils.newArrayList();
		contentHis.setType(type);
		contentHis.setCreated_time_ms(new Date());
		if (StringUtils.isNotEmpty(message)) {
			contentList.add(new Content("text", message, 1,
					false));
			contentHis.setContents(contentList);
		} else {
			for (String selectedImagePath : selectedImagePaths) {
				contentList.add(new Content("image",
						selectedImagePath, 1, false));
			}
			contentHis.setContents(contentList);
		}
		myDetail.getContent().add(contentHis);
		chatAdapter.setData(buildContentList(myDetail.getContent()));
		scrollToBottom(100);
		return contentHis;
	}

	private void toggleInputPanel() {
		// When the container is hidden, the soft keyboard is closed first and the container is
		// shown 250 ms later. When it is visible, the keyboard is toggled instead.
		if (chatAddContainer.getVisibility() == View.GONE) {
			MemberIndexUtils.hideSoftKeyboard(getActivity());
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					chatAddContainer.setVisibility(View.VISIBLE);
				}
			}, 250L);

		} else {
			boolean emojiKeyboardVisibillity = emojiKeyboard.isKeyboardVisible();
			if (emojiKeyboardVisibillity == true) {
				MemberIndexUtils.hideSoftKeyboard(getActivity());
			} else {
				MemberIndexUtils.showSoftKeyboard(inputSms);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// 16 is the request code used by openImagePicker; the selection replaces the buffer,
			// is shown as an image row, and is then uploaded.
			if (requestCode == 16) {
				selectedImagePaths.clear();
				selectedImagePaths.addAll(data
						.getStringArrayListExtra("select_result"));
				appendLocalMessage(null, "");
				new UploadImagesTask().execute();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * For each existing path, a compressed copy with the same file name is written into tempDir,
	 * upload timeouts are applied to the shared HTTP client, and the copy is uploaded alone with
	 * uploadCallback. Skipped paths leave null slots in the returned array.
	 */
	private class UploadImagesTask extends AsyncTask<String, Void, File[]> {

		@Override
		protected File[] doInBackground(String... params) {
			File[] files = null;
			if (CollectionUtils.isNotEmpty(selectedImagePaths)) {
				files = new File[selectedImagePaths.size()];
				int index = 0;
				for (String selectedImagePath : selectedImagePaths) {
					File file = new File(selectedImagePath);
					if (StringUtils.isNotEmpty(selectedImagePath)
							&& file.exists()) {
						String filename = StringUtils.substringAfterLast(
								selectedImagePath, "/");
						String imgPath = tempDir + "/" + filename;
						try {
							 final int max = 1024;
							ImageUtils.compressImage(getActivity(),
									selectedImagePath, imgPath, max, max, 90);
							// These timeouts are set on the shared client instance and stay in
							// force after this upload.
							HttpClientManager
									.getInstance()
									.getHttpClient()
									.getParams()
									.setParameter(
											"http.socket.timeout",
											AppConstants.UPLOAD_TIMEOUT);
							HttpClientManager.getInstance().setConnectTimeout(
									AppConstants.UPLOAD_TIMEOUT);
							HttpClientManager.getInstance().setResponseTimeout(
									AppConstants.UPLOAD_TIMEOUT);
							files[index] = new File(imgPath);
							HealthApi.uploadImage(
									uploadCallback,
									new File[] {files[index++]});
						} catch (FileNotFoundException e) {
							// Posted to the list view so the dialog, toast and adapter updates run
							// on the main thread rather than the worker.
							listview.post(new Runnable() {
								@Override
								public void run() {
									hideWaitDialog();
									AppContext.showToast("图片不存在，上传失败");
									setLastSendState(2);
								}
							});
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return files;
		}

		@Override
		protected void onPostExecute(File[] result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Deletes each file in tempDir, removes it from the media store, and then deletes the
	 * directory. A missing directory returns early, and any exception is only printed.
	 */
	private void clearTempFiles() {
		File file = new File(tempDir);
		if (!file.exists() || !file.isDirectory())
			return;
		String[] tempList = file.list();
		File temp = null;
		try {
			for (int i = 0; i < tempList.length; i++) {
				String filename = file.toString() + "/"
						+ tempList[i].toString();
				temp = new File(filename);
				temp.delete();
				ImageUtils.removeFromMediaStore(getActivity(), filename);
			}
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opening the soft keyboard hides the attachment container, so the two never show together.
	 */
	@Override
	public void onKeyboardOpened(int height) {
		if (chatAddContainer.getVisibility() == View.VISIBLE) {
			chatAddContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onKeyboardClosed() {

	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		// A refresh already in progress is not restarted.
		if (mState != STATE_REFRESH) {
			setSwipeRefreshLoadingState();
			requestData();
		}
	}

	private ApiCallback<RespMyDetail> detailCallback = new ApiCallback<RespMyDetail>() {
		@Override
		public void onSuccess(int statusCode, RespMyDetail result) {
			super.onSuccess(statusCode, result);
			// On success, the full detail replaces myDetail and the list is rebuilt. Because
			// question chats always get a tip row, only chat-code conversations can reach the
			// no-data state.
			if (result.OK()) {
				myDetail = result;
				ArrayList<Content> contentList = buildContentList(myDetail
						.getContent());
				chatAdapter.setData(contentList);
				if (chatAdapter.getData().size() <= 0) {
					mEmptyLayout.setNoDataContent("没有新的留言");
					mEmptyLayout.setErrorType(EmptyLayout.NODATA);
				} else {
					updateChatView();
				}
			} else {
				// A non-OK response shows the server's reason and leaves the error layout, whose
				// click retries.
				DialogHelper.showAlert(
						getActivity(), result.getReason());
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				MemberIndexUtils.hideSoftKeyboard(getActivity());
			}
		}

		@Override
		public void onFailure(String errorMessage) {
			mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			MemberIndexUtils.hideSoftKeyboard(getActivity());
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// The refresh indicator ends here whatever the outcome.
			setSwipeRefreshLoadedState();
		}
	};

	private ApiCallback<Result> uploadCallback = new ApiCallback<Result>() {
		@Override
		public void onSuccess(int statusCode, Result result) {
			super.onSuccess(statusCode, result);
			// The URL is added to the shared list and all collected URLs are sent comma-joined.
			// Since onFinish clears the list after every upload, the joined value normally holds
			// just this response's URL.
			if (result != null && result.OK()) {
				uploadedUrls.add(result.getAttrs().get("url"));
				DoctorChatFragment.this.sendMessage(null,
						StringUtils.join(uploadedUrls, ","));
				clearTempFiles();
			} else {
				setLastSendState(2);
			}
		}

		@Override
		public void onFailure(String errorMessage) {
			setLastSendState(2);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
			// Both buffers are emptied after every upload, successful or not.
			uploadedUrls.clear();
			selectedImagePaths.clear();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		getActivity().unregisterReceiver(pushReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the adapter's voice animation when the fragment is paused.
		chatAdapter.stopVoiceAnimation();
	}

	public Long getQuestionId() {
		return questionId;
	}

	public String getChatCode() {
		return chatCode;
	}

	/**
	 * Allows the camera, selects at most one image, and preselects the current buffer if it has
	 * paths; the result returns to onActivityResult under code 16.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(getActivity(),
				MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 1);
		intent.putExtra("select_count_mode", 1);
		if (CollectionUtils.isNotEmpty(selectedImagePaths)) {
			intent.putExtra(
					"default_list",
					selectedImagePaths);
		}
		startActivityForResult(intent, 16);
	}

	@AfterPermissionGranted(1)
	public void pickImagesWithPermission() {
		String[] perms = { "android.permission.READ_EXTERNAL_STORAGE" };
		if (EasyPermissions.hasPermissions(getActivity(), perms)) {
			openImagePicker();
		} else {
			EasyPermissions.requestPermissions(
					DoctorChatFragment.this,
					getString(R.string.rc_preview_image_confirm),
					1,
					"android.permission.READ_EXTERNAL_STORAGE");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding lets EasyPermissions dispatch to the grant and deny callbacks and to the
		// annotated method.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			case 1:
				// A denial for request code 1 shows a dialog whose button opens the system
				// application settings screen.
				DialogHelper.showConfirmDialog(getActivity(), "",
						getString(R.string.rc_preview_image_tip), "", "",
						new OnBtnClickL() {
							@Override
							public void onBtnClick() {
								Intent intent = new Intent(
										Settings.ACTION_APPLICATION_SETTINGS);
								startActivity(intent);
							}
						});
				break;
		}
	}

}
