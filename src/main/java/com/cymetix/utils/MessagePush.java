/*
 * Wraps a single push agent behind static calls. getPushAgent creates the agent lazily from the
 * Cocos2dx context and installs the message and click handlers, and every public method reuses
 * that instance. Incoming custom and notification messages are posted to the main looper, recorded
 * as clicked via UTrack, and passed to NativeUtils.onPushMessageReceived with type 0 and the raw
 * payload. registerPush turns the agent on or off. addAlias, addTag and listTags do their work on
 * an AsyncTask, and only while the agent is registered.
 */
package com.cymetix.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MessagePush {

    /**
     * Log tag shared by all three background tasks.
     */
    private static String TAG = "MessagePush";

    /**
     * Set on the first getPushAgent call, so Cocos2dxActivity's context must exist by then.
     */
    private static PushAgent pushAgent = null;

    private static UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
        	 // Posting to the main looper makes the tracking and native callback run on the UI
        	 // thread, whatever thread delivers the message.
        	 new Handler(Cocos2dxActivity.getContext().getMainLooper()).post(new Runnable() {
                 @Override
                 public void run() {
                     // 对完全自定义消息的处理方式，点击或者忽略
                     UTrack.getInstance(Cocos2dxActivity.getContext()).trackMsgClick(msg);
                     // Both message kinds pass 0, so the receiver cannot tell them apart by type.
                     NativeUtils.onPushMessageReceived(0, msg.getRaw().toString());
                 }
             });
            
        }

        @Override
        public void dealWithNotificationMessage(final Context context, final UMessage msg) {
        	 new Handler(Cocos2dxActivity.getContext().getMainLooper()).post(new Runnable() {
        		 
                 @Override
                 public void run() {
                	 Log.d("**************", msg.getRaw().toString());
                     // 对于通知的处理方式，点击或者忽略
                     UTrack.getInstance(Cocos2dxActivity.getContext()).trackMsgClick(msg);
                     NativeUtils.onPushMessageReceived(0, msg.getRaw().toString());
                 }
             });

        }
    };

    /**
     * For custom click actions, the message's custom field is shown as a long toast.
     */
    private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void dealWithCustomAction(Context context, final UMessage msg) {
            // 自定义动作（跳页面或者其他）
            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
        }
    };

    private static PushAgent getPushAgent() {

        // Handlers and debug mode are set only at creation; later calls reuse this configuration.
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(Cocos2dxActivity.getContext());

            pushAgent.setMessageHandler(messageHandler);
            pushAgent.setNotificationClickHandler(notificationClickHandler);

            pushAgent.setDebugMode(false);
        }

        return pushAgent;
    }


    public static void registerPush(final boolean enable,final String msgChannel) {
        if (enable) {
            getPushAgent().enable();
            // The channel is set again on every enabling call; disabling leaves it as it was.
            getPushAgent().setMessageChannel(msgChannel);
       } else {
            getPushAgent().disable();
        }
    }

    public static String getDeviceId() {
        // Returns "" rather than null while push is disabled.
        return getPushAgent().isEnabled() ? UmengRegistrar.getRegistrationId(Cocos2dxActivity.getContext()) : "";
    }

    public static void addAlias(final String alias, final String type) {
        // If registration has not completed, the call is dropped without any report.
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    boolean result = false;
                    try {
                        // An exception leaves result false; only success is logged at info level.
                        result = getPushAgent().addAlias(alias, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "alias was set successfully.");
                    }
                }
            }.execute((Void) null, (Void) null, (Void) null);
        }
    }

    public static void addTag(final String tag) {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        TagManager.Result result = getPushAgent().getTagManager().add(tag);
                        Log.d(TAG, String.format("status=%s  remain=%s", result.status, result.remain));
                        // Success means the status equals "ok", ignoring case; status and remain
                        // are logged either way.
                        return "ok".equalsIgnoreCase(result.status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "tags were added successfully.");
                    }
                }
            }.execute((Void) null, (Void) null, (Void) null);
        }
    }
    
    public static void listTags() {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        List<String> tags = getPushAgent().getTagManager().list();
                        // Tags are logged joined with commas; true means the list was fetched,
                        // even when it is empty.
                        Log.d(TAG, String.format("list tags: %s", TextUtils.join(",", tags)));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "tags were added successfully.");
                    }
                }
            }.execute((Void) null, (Void) null, (Void) null);
        }
    }
}
