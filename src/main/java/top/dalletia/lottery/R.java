package top.dalletia.lottery;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int ivError = 2131362307;

        public static final int llError = 2131363000;

        public static final int lotteryWebView = 2131363019;

        public static final int tvCancel = 2131363594;

        public static final int tvConfirm = 2131363596;

        public static final int tvDesc = 2131363597;

        public static final int tvTitle = 2131363601;

        private id() {
        }
    }

    public static final class drawable {

        public static final int lottery_error = 2131231253;

        public static final int lottery_shape_white_radius10 = 2131231254;

        private drawable() {
        }
    }

    public static final class layout {

        public static final int dalletia_lottery_activity_lottery = 2131558481;
        public static final int lottery_dialog_cancel_confirm = 2131558754;

        private layout() {
        }
    }

    public static final class style {
        public static final int lottery_common_dialog = 2131952416;

        private style() {
        }
    }
}
