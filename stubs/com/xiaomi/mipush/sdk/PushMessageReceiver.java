package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Xiaomi push's PushMessageReceiver: a BroadcastReceiver that hands what the push
 * service delivers to its callbacks. The intent carries a MiPushMessage under "key_message" or a
 * MiPushCommandMessage under "key_command":
 * ACTION_RECEIVE_MESSAGE gives a pass-through message to onReceivePassThroughMessage and a tapped
 * notification to onNotificationMessageClicked; ACTION_MESSAGE_ARRIVED gives a shown notification
 * to onNotificationMessageArrived; ACTION_COMMAND_RESULT gives a command result to onCommandResult
 * and, for "register", to onReceiveRegisterResult as well.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
            if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else {
                onNotificationMessageClicked(context, message);
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE));
        } else if (ACTION_COMMAND_RESULT.equals(action)) {
            MiPushCommandMessage message = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
            onCommandResult(context, message);
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
