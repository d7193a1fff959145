package com.zenbevio.androidnotifications;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int app_icon = 2131230859;
        public static int tray_icon = 2131231458;

        private drawable() {
        }
    }

}
