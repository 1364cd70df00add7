package com.garrilix.auto;

/**
 * auto相关资源.
 */
public final class R {


    private R() {
    }

    /**
     * mipmap id.
     */
    public static final class mipmap {
        public static final int auto_app_icon = 	2131558402;
        private mipmap() {
        }
    }

    /**
     * drawable id.
     */
    public static final class drawable {
        public static final int auto_feed_splash_img = 	2131165303;
        public static final int auto_splash_img = 	2131165304;
        private drawable() {
        }
    }

    /**
     * string id.
     */
    public static final class string {
        public static final int auto_app_name = 	2131755041;
        public static final int auto_umeng_key = 	2131755042;

        private string() {
        }
    }
}
