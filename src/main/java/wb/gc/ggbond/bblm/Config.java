/*
 * Compile-time constants for gift popups, the penny-gift reset period in days, pay-log posting,
 * SDK-based exit and an optional splash image resource.
 */
package wb.gc.ggbond.bblm;

/**
 * 杂项的一些配置
 *
 */
public class Config {
    public static final boolean GiftPopEnabled = true;

    //秒杀礼包重置天数
    public static final int PennyGiftResetDays = 16;
    //是否提交计费记录
    public static final boolean SupportPostPayInfo = false;
    //Sdk退出
    public static final boolean ExitFromSDK = false;

    public static final boolean SupportSplash = false;
    public static final int  SplashId = R.drawable.egame_logo;
}
