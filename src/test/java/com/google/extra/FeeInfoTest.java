package com.google.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeeInfoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void looksUpShippedFeeFile() {
		FeeInfo info = new FeeInfo();
		info.loadXmlFile(context, "feedata_qpay.xml");
		assertEquals("1001", info.getmAppId());
		assertEquals("qpaykey001", info.getmAppKey());
		// Index 2 is the third item, id 3 maps to code QP003, and price 1 maps to QP000.
		assertEquals(6, info.getFeeNumber());
		assertEquals(400, info.getFeeItemByIndex(2).getPrice());
		assertEquals("QP003", info.getFeeItemByID(3).getCode());
		assertEquals("礼包3", info.getFeeItemByID(3).getDesc());
		assertEquals("QP000", info.getFeeCodeByPrice(1));
	}

	@Test
	public void lookupsMissGracefully() {
		FeeInfo info = new FeeInfo();
		info.loadXmlFile(context, "feedata_qpay.xml");
		// Out-of-range indexes and unknown ids give null, an unmatched price gives an empty
		// string, and a file without entries gives zero items and a null app id.
		assertNull(info.getFeeItemByIndex(-1));
		assertNull(info.getFeeItemByIndex(6));
		assertNull(info.getFeeItemByID(99));
		assertEquals("", info.getFeeCodeByPrice(7));

		FeeInfo none = new FeeInfo();
		none.loadXmlFile(context, "feedata_null.xml");
		assertEquals(0, none.getFeeNumber());
		assertNull(none.getmAppId());
	}
}
