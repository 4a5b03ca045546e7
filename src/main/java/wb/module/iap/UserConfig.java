/*
 * Reads the User.config asset once, when the object is built, and turns its tags into flags saying
 * which billing channels the app offers and which one is active. Each value is cut out of the raw
 * text by plain tag matching rather than XML parsing. A Support flag set true in the config
 * survives only when the matching fee data asset reads as non-empty. The is-methods further
 * combine an active flag with its Support flag, and every field keeps its default when its tag is
 * absent.
 */
package wb.module.iap;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UserConfig {
	
	/**
	 * Asset names of the per-channel fee data files; loadConfigFromAssets reads some of them only
	 * to check that they are present and non-empty.
	 */
	public final static String FEEDATE_MM = "feedata.xml";
	public final static String FEEDATE_QPAY = "feedata_qpay.xml";
	public final static String FEEDATE_WO = "feedata_uni_wo.xml";
	public final static String FEEDATE_CTESTORE = "feedata_ctestore.xml";
	public final static String FEEDATE_GM = "feedata_cmgame.xml";
	public final static String FEEDATE_EGAME = "feedata_egame.xml"; 
	public final static String FEEDATE_WX = "feedata_wx.xml"; 
	public final static String FEEDATE_NULL = "feedata_null.xml";
	

	
	private boolean mSupportMM = false;
	private boolean mSupportUnioWo = false;
	private boolean mSupportCTE = false;
	private boolean mSupportGM = false;
	/**
	 * Unlike the Support flags, these two default to true, so a config without the tag still
	 * reports the channel as contained.
	 */
	private boolean mContainsMM = true;
	private boolean mContainsQP = true;
	private boolean mSupportEGame = false;
	private boolean mIsGM = false;
	private boolean mIsEGame = false;
	private boolean mIsWO = false;
	private boolean mEgameUni = false;
	private int mFeePriority=0;
	private String mGiftSequence = "";
	private boolean  mContainWX=false;
	
	public UserConfig(Context context){
		// The status from loadConfigFromAssets is not checked; a missing or empty User.config
		// leaves every field at its default.
		loadConfigFromAssets(context,"User.config");
		
	}
	/**
	 * Returns -1 when the config reads as null or empty, 0 otherwise; fields are not reset first,
	 * so a second call only overrides the tags it finds.
	 */
	public int loadConfigFromAssets(Context context, String configName) {
		int ret = 0;
		String config = getStringFromAssetsFile(context, configName);
		
		if (config == null || config.length() == 0) {
			ret = -1;
		} else {
			
			String tmp = getValue(config, "<SupportMM>", "</SupportMM>");
			if(tmp != null) {
				// Boolean.parseBoolean accepts "true" in any letter case and yields false for
				// anything else.
				mSupportMM = Boolean.parseBoolean(tmp);
			}
			// Claimed support is withdrawn when feedata.xml reads as null or empty, so isSupportMM
			// means both configured and provisioned.
			if (mSupportMM) {
				// 检查feedata
				String feedata = getStringFromAssetsFile(context, FEEDATE_MM);
				if (feedata == null || feedata.length() == 0) {
					mSupportMM = false;
				}
			}
			tmp = getValue(config, "<SupportCTE>", "</SupportCTE>");
			if(tmp != null) {
				mSupportCTE = Boolean.parseBoolean(tmp);
			}
			if (mSupportCTE) {
				// 检查feedata
				String feedata = getStringFromAssetsFile(context,
						FEEDATE_CTESTORE);
				if (feedata == null || feedata.length() == 0) {
					mSupportCTE = false;
				}
			}
			tmp = getValue(config, "<SupportUnionWo>", "</SupportUnionWo>");
			if(tmp!=null){
				mSupportUnioWo = Boolean.parseBoolean(tmp);
			}
			if(mSupportUnioWo){
				
				String feedata = getStringFromAssetsFile(context, FEEDATE_WO);
				if(feedata == null || feedata.length() == 0){
					mSupportUnioWo = false;
				}
			}
			tmp = getValue(config, "<SupportGM>", "</SupportGM>");
			if (tmp != null) {
				mSupportGM = Boolean.parseBoolean(tmp);
			}
			if (mSupportGM) {
				String feedata = getStringFromAssetsFile(context, FEEDATE_GM);
				if (feedata == null || feedata.length() == 0) {
					mSupportGM = false;
				}
			}
			
			tmp = getValue(config, "<SupportEGame>", "</SupportEGame>");
			if (tmp != null) {
				mSupportEGame = Boolean.parseBoolean(tmp);
			}
			if (mSupportEGame) {
				String feedata = getStringFromAssetsFile(context, FEEDATE_EGAME);
				if (feedata == null || feedata.length() == 0) {
					mSupportEGame = false;
				}
			}
			
			tmp = getValue(config, "<ContainsMM>", "</ContainsMM>");
			if(tmp != null) {
				mContainsMM = Boolean.parseBoolean(tmp);
			}
			
			tmp = getValue(config, "<ContainsQP>", "</ContainsQP>");
			if(tmp != null){
				mContainsQP = Boolean.parseBoolean(tmp);
			}
			tmp = getValue(config,"<IsEGame>","</IsEGame>");
			if(tmp!=null){
				mIsEGame = Boolean.parseBoolean(tmp);
			}
			tmp = getValue(config,"<IsGM>","</IsGM>");
			if(tmp!=null){
				mIsGM = Boolean.parseBoolean(tmp);
			}
			tmp = getValue(config,"<IsWO>","</IsWO>");
			if(tmp!=null){
				mIsWO = Boolean.parseBoolean(tmp);
			}
			tmp = getValue(config,"<IsEgameUni>","</IsEgameUni>");
			if(tmp!=null){
				mEgameUni = Boolean.parseBoolean(tmp);
			}
			tmp = getValue(config,"<FeePriority>","</FeePriority>");
			if(tmp!=null&&tmp.length()>0){
				mFeePriority= Integer.parseInt(tmp);
			}
			tmp = getValue(config,"<GiftSequence>","</GiftSequence>");
			if(tmp!=null&&tmp.length()>0){
				mGiftSequence=tmp;
			}
			
			tmp = getValue(config, "<ContainsWX>", "</ContainsWX>");
			// Here an empty tag is ignored, and the fee file check runs only when the tag parsed
			// to true.
			if (tmp != null && tmp.length() > 0) {
				mContainWX = Boolean.parseBoolean(tmp);
				if (mContainWX) {
					// 检查feedata
					String feedata = getStringFromAssetsFile(context,
							FEEDATE_WX);
					if (feedata == null || feedata.length() == 0) {
						mContainWX = false;
					}
				}
			}
		}
		
		return ret;
	}
	
	public String getGiftSequence(){
		return mGiftSequence;
	}
	public int getFeePriority(){
		return mFeePriority;
	}
	public boolean isSupportMM() {
		return mSupportMM;
	}
	public boolean isSupportGM(){	
		return mSupportGM;
	}
	public boolean isSupportUnionWo() {
		return mSupportUnioWo;
	}
	public boolean isSupportCTE() {
		return mSupportCTE;
	}
	public boolean isSupportEGame(){
		return mSupportEGame;
	}
	public boolean isContainsMM() {
		return mContainsMM;
	}
	
	public boolean isContainsQP(){
		return mContainsQP;
	}
	public boolean isGm(){
		return  (mIsGM&&mSupportGM);
	}
	public boolean isEGame(){
		// Either IsEGame or IsEgameUni selects the EGame channel, but only once its support check
		// has passed.
		return (mIsEGame ||mEgameUni)&&mSupportEGame ;
	}
	
	public boolean isEgameUni(){
		return mEgameUni && mSupportEGame ;
	}
	
	public boolean isWO(){
		return (mIsWO&&mSupportUnioWo);
	}

	public boolean isContainWX(){return mContainWX;}
	
	/**
	 * Returns the text between the first startstr and the first endstr in the whole string, or
	 * null if either is missing; for "<FeePriority>3</FeePriority>" start becomes 0+13=13 and the
	 * result is "3".
	 */
	private String getValue(String result, String startstr, String endstr) {
		int start = result.indexOf(startstr);
		if (start > -1) {
			start = start + startstr.length();
			int end = result.indexOf(endstr);
			if (end > -1) {
				return result.substring(start, end);
			}
		}
		return null;
	}

	

	
	/**
	 * Joins the asset's lines with their line breaks dropped, so getValue sees one unbroken
	 * string. An asset that cannot be opened gives an empty string and an IOException while
	 * reading gives null; callers treat both as missing.
	 */
	private String getStringFromAssetsFile(Context context, String filename) {
		String resultString = null;
		StringBuilder buffer = new StringBuilder();
		try {
			InputStream instream = context.getAssets().open(filename);
			BufferedReader bufferreader = null;
			String line;
			if(instream == null) 
				return resultString;
			bufferreader = new BufferedReader(new InputStreamReader(instream));
			try {
				while(bufferreader.ready()) {
					line = bufferreader.readLine();
					buffer.append(line);
				}
				bufferreader.close();
			} catch (IOException e) {
				return resultString;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		resultString = buffer.toString();
		return resultString;
	}
}
