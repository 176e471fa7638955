package com.cyletix.apkpatch;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 2131296268;
        public static final int AppTheme = 2131296402;
    }
    public static final class string {
        public static final int app_name = 2131165226;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837895;
    }
}
