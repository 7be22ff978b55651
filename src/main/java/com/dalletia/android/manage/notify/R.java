package com.dalletia.android.manage.notify;

public final class R {
    private R(){}
    public static final class string{
        public static final int manage_notify_accept_push_notifications = 2131886307;
        public static final int manage_notify_is_close_push = 2131886308;
        public static final int manage_notify_need_open_location = 2131886309;
        public static final int manage_notify_permission_setting = 2131886310;
        public static final int manage_notify_personal_content_recommend = 2131886311;
        public static final int manage_notify_setting = 2131886312;

        private string(){}
    }

    public static final class array{
        public static final int manager_notify_permission_descs = 2130903042;
        public static final int manager_notify_permission_permissions = 2130903043;
        public static final int manager_notify_permission_titles = 2130903044;

        private array(){}
    }

    public static final class mipmap{
        public static final int manage_notify_ic_back = 2131689591;
        public static final int manage_notify_ic_wiki_notify_lose = 2131689592;
        public static final int manage_notify_ic_wiki_notify_open = 2131689593;

        private mipmap(){}
    }

    public static final class drawable{
        public static final int manage_notify_select_wiki_notify_switch = 2131231255;

        private drawable(){}
    }

    public static final class color{
        public static final int manage_notify_bar_grey_90 = 2131099841;
        public static final int manage_notify_color_gray_line = 2131099842;

        private color(){}
    }

    public static final class id{
        public static final int btn_ad = 2131361988;
        public static final int btn_message = 2131361993;
        public static final int cbSwitch = 2131362010;
        public static final int ivBack = 2131362306;
        public static final int llAdRecommend = 2131362998;
        public static final int llNotification = 2131363002;
        public static final int recyclerView = 2131363173;
        public static final int root_layout = 2131363213;
        public static final int title_bar = 2131363560;
        public static final int tvDesc = 2131363597;
        public static final int tvTitle = 2131363601;
        public static final int tv_1 = 2131363602;
        public static final int view_line_1 = 2131363838;

        private id(){}
    }

    public static final class layout{
        public static final int manage_notify_activity_notify_config = 2131558755;
        public static final int manage_notify_activity_permission_list = 2131558756;
        public static final int manage_notify_item_permission = 2131558757;

        private layout(){}
    }
}
