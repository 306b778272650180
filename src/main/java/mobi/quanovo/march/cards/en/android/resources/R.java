package mobi.quanovo.march.cards.en.android.resources;

/**
 * Provides generated resource identifiers.
 */
public final class R {
    // Hide the constructor
    private R() {
    }

    public static final class string {
        // Hide the constructor
        private string() {
        }

        public static final int achievement_100 = 0x7f0b001d;
        public static final int achievement_1000 = 0x7f0b001e;
        public static final int achievement_1000_2 = 0x7f0b001f;
        public static final int achievement_100_2 = 0x7f0b0020;
        public static final int achievement_100_3 = 0x7f0b0021;
        public static final int achievement_100_4 = 0x7f0b0022;
        public static final int achievement_20 = 0x7f0b0023;
        public static final int achievement_2000 = 0x7f0b0024;
        public static final int achievement_20_2 = 0x7f0b0025;
        public static final int achievement_300 = 0x7f0b0026;
        public static final int achievement_300_2 = 0x7f0b0027;
        public static final int achievement_50 = 0x7f0b0028;
        public static final int achievement_500 = 0x7f0b0029;
        public static final int achievement_5000 = 0x7f0b002a;
        public static final int achievement_500_2 = 0x7f0b002b;
        public static final int achievement_500_3 = 0x7f0b002c;
        public static final int achievement_50_2 = 0x7f0b002d;
        public static final int achievement_win_10_matches = 0x7f0b002e;
        public static final int achievement_win_20_matches = 0x7f0b002f;
        public static final int achievement_win_5_matches = 0x7f0b0030;
        public static final int admob_app_id = 0x7f0b0031;
        public static final int app_id = 0x7f0b0032;
        public static final int auth_client_id = 0x7f0b0034;
        public static final int double_rewardvideo = 0x7f0b0047;
        public static final int facebook_app_id = 0x7f0b0068;
        public static final int firebase_database_url = 0x7f0b0069;
        public static final int gameover_interstitial = 0x7f0b006a;
        public static final int gcm_defaultSenderId = 0x7f0b006b;
        public static final int google_api_key = 0x7f0b006c;
        public static final int google_app_id = 0x7f0b006d;
        public static final int google_app_id_2 = 0x7f0b006e;
        public static final int google_base64 = 0x7f0b006f;
        public static final int google_crash_reporting_api_key = 0x7f0b0070;
        public static final int home_banner = 0x7f0b0071;
        public static final int leaderboard_soldiers = 0x7f0b0072;
        public static final int leaderboard_won_matches = 0x7f0b0073;
        public static final int my_app_name = 0x7f0b0074;
        public static final int package_name = 0x7f0b0075;
        public static final int rate_later = 0x7f0b0076;
        public static final int rate_no_thanks = 0x7f0b0077;
        public static final int rate_now = 0x7f0b0078;
        public static final int rate_us_message = 0x7f0b0079;
        public static final int rate_us_title = 0x7f0b007a;
    }
}
