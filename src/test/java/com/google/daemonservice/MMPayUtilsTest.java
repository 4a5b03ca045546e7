package com.google.daemonservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wb.test.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MMPayUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final AtomicReference<Thread> calledOn = new AtomicReference<>();

	@Before
	public void setUp() {
		Util.context = context;
		// A fresh SwitchParam per test keeps a previous server reply from leaking into this one.
		MMPayUtils.Switcher = new MMPayUtils.SwitchParam();
	}

	private void send() throws InterruptedException {
		MMPayUtils.sendChannelId(context, "1001", "300008800001", p -> {
			assertSame(MMPayUtils.Switcher, p);
			calledOn.set(Thread.currentThread());
		});
		// The callback must get the shared Switcher object and run on the main looper's thread,
		// even though the request goes over the network.
		TestServer.await(() -> calledOn.get() != null);
		assertSame(Looper.getMainLooper().getThread(), calledOn.get());
	}

	@Test
	public void serverSwitchesFillSwitcher() throws Exception {
		try (TestServer server = new TestServer("/switch", "qpayOnOff=2\nfreeBtn=1\ntimeSegment=12,14;18,20\n"
				+ "giftDelay=30\ngiftSequence=1,0,3\nwxpayEnabled=true\ngiftOnOff=1\ntimeStamp=1500000000000\n")) {
			send();
			// Project id and app id are sent as query parameters, in that order.
			assertEquals("/switch?prjid=1001&appid=300008800001", server.requests.get(0));
		}
		MMPayUtils.SwitchParam s = MMPayUtils.Switcher;
		assertEquals(2, s.qpayOnOff);
		assertEquals(1, s.freeBtn);
		assertEquals("12,14;18,20", s.timeSegment);
		assertEquals(30, s.giftDelay);
		assertTrue(s.wxpayEnabled);
		// lotteryEnabled is absent from the reply, so it keeps its default of false.
		assertFalse(s.lotteryEnabled);
		assertEquals(1, s.giftOnOff);
		assertEquals(1500000000000L, s.timeStamp);
	}

	@Test
	public void noServerKeepsSwitchesWithDeviceTime() throws Exception {
		MMPayUtils.Switcher.freeBtn = 3;
		long before = System.currentTimeMillis();
		// With no server listening, earlier values survive, giftDelay stays -1 and timeStamp falls
		// back to the device clock.
		send();
		assertEquals(3, MMPayUtils.Switcher.freeBtn);
		assertEquals(-1, MMPayUtils.Switcher.giftDelay);
		assertTrue(MMPayUtils.Switcher.timeStamp >= before);
	}

	@Test
	public void contentOfIndexSplitsFields() {
		// Fields are counted from 0; an index past the end, a negative index and null input all
		// give an empty string rather than throwing.
		assertEquals("0", MMPayUtils.SwitchParam.contentOfIndex("1,0,3", ',', 1));
		assertEquals("", MMPayUtils.SwitchParam.contentOfIndex("1,0,3", ',', 3));
		assertEquals("", MMPayUtils.SwitchParam.contentOfIndex("1,0,3", ',', -1));
		assertEquals("", MMPayUtils.SwitchParam.contentOfIndex(null, ',', 0));
	}

	@Test
	public void countsPaidOrders() {
		// Starts at 0 on a fresh app; each onPaySuccess adds one.
		assertEquals(0, MMPayUtils.getPayTimes(context));
		MMPayUtils.onPaySuccess(context);
		MMPayUtils.onPaySuccess(context);
		assertEquals(2, MMPayUtils.getPayTimes(context));
	}
}
