/*
 * Static logging helpers that write debug or error lines to the Android log, under a fixed tag or
 * one the caller supplies, each gated by isDebug().
 */
package wb.module.extra;

import android.util.Log;

public class MDebug
{
	/**
	 * isDebug returns this constant, so every helper logs while it is true.
	 */
	public static final boolean ENABLE = true;
	private static final String tag = "wbmodule";
	
	public MDebug()
	{
		
	}
	public static void  Log(String msg)
	{
		if(isDebug())
		{
			Log.d(tag, msg);
		}
	}
	public static void Error(String msg)
	{
		if(isDebug())
		{
			Log.e(tag, msg);
		}
	}
	public static void Log(String tag,String msg)
	{
		if(isDebug())
		{
			Log.d(tag, msg);
		}
	}

	public static boolean isDebug()
	{
		return ENABLE;
	}
}
