package com.aldavex.shadowfight3;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int app_banner = 2131230858;
        public static int unity_static_splash = 2131231557;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int app_icon = 2131755008;
        public static int app_icon_round = 2131755009;
        public static int ic_launcher_background = 2131755010;
        public static int ic_launcher_foreground = 2131755011;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951673;
        public static int xsolla_payments_redirect_host = 2131952297;
        public static int xsolla_payments_redirect_path_prefix = 2131952298;
        public static int xsolla_payments_redirect_scheme = 2131952299;

        private string() {
        }
    }
}
