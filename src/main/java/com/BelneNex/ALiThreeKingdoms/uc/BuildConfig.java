package com.BelneNex.ALiThreeKingdoms.uc;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
