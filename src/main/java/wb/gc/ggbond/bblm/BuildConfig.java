package wb.gc.ggbond.bblm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
