package bac.casanet.menara;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
