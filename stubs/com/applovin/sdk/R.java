/**
 * Stand-in for the AppLovin SDK resource class com.applovin.sdk.R (not served on Maven Central):
 * only the fields the app reads. The attributes are the framework's own (android.R.attr); the
 * ids and the theme, which android.R does not have under these names, are the AppCompat
 * library's resources of the same name and type (androidx.appcompat.R).
 */
package com.applovin.sdk;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int selectableItemBackground = android.R.attr.selectableItemBackground;
        public static final int selectableItemBackgroundBorderless = android.R.attr.selectableItemBackgroundBorderless;

        private attr() {
        }
    }

    public static final class id {
        public static final int content = androidx.appcompat.R.id.content;
        public static final int search_close_btn = androidx.appcompat.R.id.search_close_btn;
        public static final int search_src_text = androidx.appcompat.R.id.search_src_text;

        private id() {
        }
    }

    public static final class style {
        public static final int Theme_AppCompat_Light = androidx.appcompat.R.style.Theme_AppCompat_Light;

        private style() {
        }
    }
}
