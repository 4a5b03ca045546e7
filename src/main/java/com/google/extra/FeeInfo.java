package com.google.extra;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fee points of one channel, read from an asset fee file:
 * <feedata appid=".." appkey=".."><fee id="0" price="1" code=".." desc=".."/>...</feedata>
 * Prices are in fen; price 1 is the one-fen penny gift.
 */
public class FeeInfo {
	public String mAppId;
	public String mAppKey;
	/**
	 * Kept in file order, and every lookup returns the first match.
	 */
	private ArrayList<FeeItem> mItems = new ArrayList<FeeItem>();

	public static class FeeItem {
		int mID;
		int mPrice;
		String mCode;
		String mDesc;

		public int getID() {
			return mID;
		}

		public int getPrice() {
			return mPrice;
		}

		public String getCode() {
			return mCode;
		}

		public String getDesc() {
			return mDesc;
		}
	}

	/**
	 * A missing or broken file leaves the items read so far.
	 */
	public void loadXmlFile(Context context, String fileName) {
		// A second call appends to the items already loaded and overwrites mAppId and mAppKey.
		try {
			InputStream in = context.getAssets().open(fileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				// Tags are matched by name at any depth. With several feedata tags, the last one's
				// appid and appkey are kept.
				if (parser.getName().equals("feedata")) {
					mAppId = parser.getAttributeValue(null, "appid");
					mAppKey = parser.getAttributeValue(null, "appkey");
				} else if (parser.getName().equals("fee")) {
					FeeItem item = new FeeItem();
					// A missing or non-numeric id or price throws here and ends the whole load,
					// keeping the items read before it.
					item.mID = Integer.parseInt(parser.getAttributeValue(null, "id"));
					item.mPrice = Integer.parseInt(parser.getAttributeValue(null, "price"));
					// code and desc are null when the attribute is absent.
					item.mCode = parser.getAttributeValue(null, "code");
					item.mDesc = parser.getAttributeValue(null, "desc");
					mItems.add(item);
				}
			}
			in.close();
		} catch (Exception e) {
			Debug.Log("FeeInfo: " + fileName + " " + e);
		}
	}

	public String getmAppId() {
		return mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public int getFeeNumber() {
		return mItems.size();
	}

	public FeeItem getFeeItemByIndex(int index) {
		// Returns null for an index out of range instead of throwing.
		if (index < 0 || index >= mItems.size()) {
			return null;
		}
		return mItems.get(index);
	}

	public FeeItem getFeeItemByID(int id) {
		// Duplicate ids are not checked; the first one in file order wins.
		for (FeeItem item : mItems) {
			if (item.mID == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Code of the first item with that price, "" when none.
	 */
	public String getFeeCodeByPrice(int price) {
		for (FeeItem item : mItems) {
			if (item.mPrice == price) {
				return item.mCode;
			}
		}
		return "";
	}
}
