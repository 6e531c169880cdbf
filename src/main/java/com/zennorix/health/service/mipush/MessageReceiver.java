/*
 * Handles push SDK callbacks. A pass-through message with a problemId or chatCode goes one of
 * three ways. If isNotify finds that chat open, it goes to the chat through a DOCTOR_PUSH_MSG
 * broadcast. Otherwise it becomes a system notification that opens the chat, or an
 * APPWIDGET_UPDATE broadcast that MainActivity turns into an in-app alert. Clicked notifications
 * are routed by their ctype extra to a detail, list or browser screen. Command and arrival
 * callbacks only store the registration id, alias, topic, account and accept times in this
 * instance's fields.
 */
package com.zennorix.health.service.mipush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennorix.health.AppContext;
import com.zennorix.health.AppConstants;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.utils.NotificationHelper;
import com.topstcn.core.AppManager;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageReceiver extends PushMessageReceiver {

    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    private long mResultCode = -1;
    private String mReason;
    private String mCommand;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        Map<String, String> map = message.getExtra();
        String title = message.getTitle();
        String content = message.getContent();
        String mPId = map.get("problemId");
        String mCode = map.get("chatCode");

        LogUtils.log("onReceivePassThroughMessage-------->" + title);

        Long pid=null;
        if(mPId!=null){
            // A problemId that is not a decimal long makes Long.valueOf throw here, before any
            // broadcast or notification.
            pid=Long.valueOf(mPId);
        }
        if (isNotify(pid,mCode)) {//不在此对话列表内,或者对话并不在聊天界面
            // Only numbered problems are recorded as unread; a message with only a chatCode is not
            // cached.
            if(pid!=null)
                cachePid(mPId);
            // The helper chooses between a tappable system notification and an in-app alert. The
            // alert comes from the APPWIDGET_UPDATE broadcast below, which MainActivity's
            // updateReceiver listens for.
            if(MemberIndexUtils.shouldShowSystemNotification(context)){
                notification(context, mPId, mCode, title, content);
                LogUtils.log("notification(通知)----------->"+mCode);
            }else {
                Intent intent = new Intent("com.zennorix.health.action.APPWIDGET_UPDATE");
                if(mPId!=null)
                    intent.putExtra("problemId", mPId);
                if(mCode!=null)
                    intent.putExtra("chatCode", mCode);
                context.sendBroadcast(intent);
                LogUtils.log("INTENT_ACTION_NOTIC(全局alert弹出)----------->"+mCode);
            }
        } else {
            // The open chat already shows this problem or code, so it gets the message directly
            // instead of a notification. The text comes from the "content" extra, not from the
            // message body.
            Intent intent = new Intent("com.zennorix.health.action.DOCTOR_PUSH_MSG");
            if(mPId!=null)
                intent.putExtra("problemId",mPId);
            if(mCode!=null)
                intent.putExtra("chatCode",mCode);
            intent.putExtra("content", map.get("content"));
            context.sendBroadcast(intent);
            LogUtils.log("INTENT_ACTION_DOCTOR_PUSH_MSG(对话窗口内)----------->"+mCode);
        }

    }

    private void notification(Context context,String mPId,String mCode,String title,String content){
        // Sends DOCTOR_NEW_TASK before posting, the same action MainActivity's receiver sends
        // after showing an in-app alert.
        context.sendBroadcast(new Intent("com.zennorix.health.action.DOCTOR_NEW_TASK"));
        Intent to = new Intent(context, SimpleNoActionBarActivity.class);
        // NEW_TASK lets the chat screen be started from this receiver's non-activity context.
        to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        if(mPId!=null)
            bundle.putLong(DoctorChatFragment.questionIdKey, Long.valueOf(mPId));
        if(StringUtils.isNotEmpty(mCode))
            bundle.putString(DoctorChatFragment.chatCodeKey,mCode);
        bundle.putString(DoctorChatFragment.questionFromKey,"push");
        bundle.putString(DoctorChatFragment.questionStatusKey,"s");
        // The chat arguments travel together in one bundle. The page value selects QUESTION_CHAT,
        // and isPush 1 flags the launch as coming from a push.
        to.putExtra("BUNDLE_KEY_ARGS", bundle);
        to.putExtra("isPush",1);
        to.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.QUESTION_CHAT.getValue());
        NotificationHelper.showNotification(context, title, content,to);
    }

    /**
     * Keeps a comma-separated list of problem ids with unread replies. For example, stored "3,7"
     * plus 9 gives "3,7,9". If the stored list is empty, it becomes just this id; an id already in
     * it (a whole comma-separated entry) leaves it as it is.
     */
    private void cachePid(String mPId){
        String ids=AppContext.getStringPref("doctor_msg_new_pid","");
        if(StringUtils.isEmpty(ids))
            ids=mPId;
        else if(!StringUtils.contains(","+ids+",",","+mPId+","))
            ids+=","+mPId;
        AppContext.setStringPref("doctor_msg_new_pid", ids);
    }

    /**
     * Returns false only when the top activity is a SimpleNoActionBarActivity showing a
     * DoctorChatFragment whose question id equals the pushed pid, or whose chat code equals the
     * pushed code. For example, an open chat for question 42 and a push with pid 42 give false.
     * Any other screen, or no current activity, gives true.
     */
    private boolean isNotify(Long mPId,String mCode){
        Activity activity= AppManager.getInstance().currentActivity();
        if(activity!=null&&activity instanceof SimpleNoActionBarActivity){
            SimpleNoActionBarActivity snAct= (SimpleNoActionBarActivity)activity;
            if(snAct.getFragment() instanceof DoctorChatFragment){
                DoctorChatFragment dcFrag=(DoctorChatFragment)snAct.getFragment();
                // getQuestionId() is unboxed here, so it must be non-null whenever a pid is given.
                if((mPId!=null && dcFrag.getQuestionId().longValue() == mPId.longValue()) || StringUtils.equals(mCode, dcFrag.getChatCode())){
                    LogUtils.log("isNotify--------false--->"+mCode);
                    return false;
                }
            }
        }
        LogUtils.log("isNotify--------true--->"+mCode);
        return true;
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        String title=message.getTitle();
        Map<String, String> map= message.getExtra();
        String mid = map.get("mid");
        String ctype = map.get("ctype");
        String url = map.get("url");

        // The click time is saved before routing, whatever the ctype turns out to be.
        AppContext.setLongPref(AppConstants.KEY_PUSH_LAST_AINIETIME,new Date().getTime());

        // For news, video, bbs, wikidetail and topic, mid must parse as a long, or Long.parseLong
        // throws.
        if(StringUtils.equals(ctype,"news")){
            AppRouter.openNewsDetail(context,Long.parseLong(mid),"news",1);
        }else if(StringUtils.equals(ctype,"video")){
            AppRouter.openNewsDetail(context,Long.parseLong(mid),"video",1);
        }else if(StringUtils.equals(ctype,"bbs")){
            AppRouter.openBbsDetail(context,Long.parseLong(mid),1);
        }else if(StringUtils.equals(ctype,"wikidetail")){
            AppRouter.openDetailPush(context,Long.parseLong(mid),url,1);
        }else if(StringUtils.equals(ctype,"other")){
            AppRouter.openBrowser(context,url,false,true,1);
        }else if(StringUtils.equals(ctype,"wiki")){
            // Wiki links carry two parts joined by "|". For example, "a|b" opens with "a" and "b".
            // A url without "|" opens nothing.
            if(StringUtils.contains(url,"|")){
                String[] urls= StringUtils.split(url,"|");
                AppRouter.openGuideTypeLink(context,mid,urls[0],urls[1],1);
            }
        }else if(StringUtils.equals(ctype,"topic")){
            AppRouter.openTopicList(context,Long.parseLong(mid),1);
        }else if(StringUtils.isNotEmpty(url)&&StringUtils.startsWith(url,"http")){
            // Any other or missing ctype falls back to opening the url when it starts with http;
            // otherwise the click does nothing.
            AppRouter.openUrl(context,url, true,1,true);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is stored; the others keep
        // their old values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null instead of throwing, so a command without arguments stores
        // null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            // Each branch updates its field only on result code 0; a failed command leaves the
            // previous value.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // Accept-time results hold the start time in the first argument and the end time
                // in the second.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogUtils.log("Mi Push successfully,RegId:" + mRegId);
            }
        }

    }

}
