package com.aldavex.shadowfight3.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int __default_profile = 2131230770;
        public static int __default_profile_android5plus = 2131230771;
        public static int __default_profile_large = 2131230772;
        public static int app_icon = 2131230859;
        public static int back = 2131230911;
        public static int daily_rewards = 2131230971;
        public static int daily_rewards_android5plus = 2131230972;
        public static int events = 2131230992;
        public static int events_android5plus = 2131230993;
        public static int notify_icon_small = 2131231444;
        public static int quests = 2131231450;
        public static int quests_android5plus = 2131231451;
        public static int seasons = 2131231452;
        public static int seasons_android5plus = 2131231453;

        private drawable() {
        }
    }

    public static final class id {
        public static int notification_image = 2131362511;
        public static int notification_message = 2131362514;
        public static int notification_title = 2131362515;
        public static int progressBar1 = 2131362560;
        public static int textView = 2131362681;

        private id() {
        }
    }

    public static final class layout {
        public static int loading_alert = 2131558493;
        public static int notification = 2131558628;

        private layout() {
        }
    }

    public static final class string {
        public static int stat_server_url = 2131952147;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148227;
        public static int mtg_provider_paths = 2132148233;

        private xml() {
        }
    }
}
