/*
 * Tests MessagePush through NativeUtils and PushAgent: registration and the device id, alias and
 * tags, delivery of pushed messages, and the state before and after registration. Results are read
 * from the MessagePush log tag, the tag manager, UTrack's clicked ids and nativeCalls.
 */
package com.cymetix.utils;

import static com.cymetix.nocrash.GameTestSupport.clearStatic;
import static com.cymetix.nocrash.GameTestSupport.launch;
import static com.cymetix.nocrash.GameTestSupport.nativeCalls;
import static com.cymetix.nocrash.GameTestSupport.runMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

	/**
	 * Two messages with different display types; both reach the game the same way.
	 */
	private static final String CUSTOM =
			"{\"msg_id\":\"m1\",\"display_type\":\"custom\",\"body\":{\"custom\":\"c1\"}}";
	private static final String NOTIFICATION =
			"{\"msg_id\":\"m2\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\"}}";

	/** Starts the app in a new process: no push agent yet, background work run at once. */
	@Before
	public void newProcess() throws ReflectiveOperationException {
		// Both singletons are cleared so each test starts with no agent, and AsyncTask work runs
		// on the calling thread so it finishes before the next line.
		clearStatic(MessagePush.class, "pushAgent");
		clearStatic(PushAgent.class, "sInstance");
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static List<String> pushLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessagePush")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void registeredDeviceIdStaysUntilPushIsTurnedOff() throws ReflectiveOperationException {
		launch();
		NativeUtils.registerPush(true, "channel-a");
		String deviceId = NativeUtils.getDeviceId();
		assertFalse(deviceId.isEmpty());

		// Calling the reset again mid-test acts as a restart. The device id survives it, so it is
		// kept outside the cleared statics, and only turning push off clears it to an empty
		// string.
		newProcess();
		launch();
		assertEquals(deviceId, NativeUtils.getDeviceId());
		NativeUtils.registerPush(false, "");
		assertEquals("", NativeUtils.getDeviceId());
	}

	@Test
	public void aliasAndTagsAreKeptOnceRegistered() {
		Activity activity = launch();
		NativeUtils.registerPush(true, "channel-a");
		MessagePush.addAlias("u1", "uid");
		MessagePush.addTag("t1");
		MessagePush.addTag("t2");
		MessagePush.listTags();
		runMainLooper();
		List<String> log = pushLog();
		assertTrue(log.contains("alias was set successfully."));
		// Each added tag logs its status with a remaining count one lower than before: 63 after
		// t1, 62 after t2.
		assertTrue(log.contains("status=ok  remain=63"));
		assertTrue(log.contains("status=ok  remain=62"));
		assertTrue(log.contains("list tags: t1,t2"));
		assertEquals(asList("t1", "t2"), PushAgent.getInstance(activity).getTagManager().list());
	}

	@Test
	public void pushedMessagesReachTheGameAndAreTrackedAsClicked() throws Exception {
		Activity activity = launch();
		NativeUtils.registerPush(true, "channel-a");
		PushAgent.getInstance(activity).receive(CUSTOM);
		PushAgent.getInstance(activity).receive(NOTIFICATION);
		runMainLooper();
		// Both messages are delivered with type 0 and the message text, in the form JSONObject
		// prints after parsing.
		assertEquals(asList("push 0 " + new JSONObject(CUSTOM), "push 0 " + new JSONObject(NOTIFICATION)),
				nativeCalls);
		List<String> clicked = UTrack.getInstance(activity).clickedMessageIds;
		// Only the last two ids are compared, since earlier clicks may already be on the list.
		assertEquals(asList("m1", "m2"), clicked.subList(clicked.size() - 2, clicked.size()));
	}

	@Test
	public void nothingIsDoneBeforeRegistrationOrDeliveredWhileDisabled() throws Exception {
		Activity activity = launch();
		assertEquals("", NativeUtils.getDeviceId());
		MessagePush.addAlias("u1", "uid");
		MessagePush.addTag("t1");
		MessagePush.listTags();
		runMainLooper();
		// Before registration, the alias and tag calls neither log nor store anything.
		assertEquals(asList(), pushLog());
		assertEquals(asList(), PushAgent.getInstance(activity).getTagManager().list());

		NativeUtils.registerPush(true, "channel-a");
		NativeUtils.registerPush(false, "");
		PushAgent.getInstance(activity).receive(CUSTOM);
		PushAgent.getInstance(activity).receive(NOTIFICATION);
		runMainLooper();
		// Registering and then turning push off leaves received messages undelivered.
		assertEquals(asList(), nativeCalls);
	}
}
