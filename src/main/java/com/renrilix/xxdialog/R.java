package com.renrilix.xxdialog;

public final class R {
    private R() {}

    public static final class anim {
        public static final int dialog_in_bottom = 0x7f010020;
        public static final int dialog_in_left = 0x7f010021;
        public static final int dialog_in_right = 0x7f010022;
        public static final int dialog_in_top = 0x7f010023;
        public static final int dialog_out_bottom = 0x7f010024;
        public static final int dialog_out_left = 0x7f010025;
        public static final int dialog_out_right = 0x7f010026;
        public static final int dialog_out_top = 0x7f010027;
        public static final int scale_dialog_in_anim = 0x7f010029;
        public static final int scale_dialog_out_anim = 0x7f01002a;
        public static final int slide_in = 0x7f01002b;
        public static final int slide_out = 0x7f01002c;

        private anim() {}
    }

    public static final class color {
        public static final int no_color = 0x7f06009f;

        private color() {}
    }

    public static final class style {
        public static final int Dialog_Fullscreen = 0x7f1100ba;
        public static final int dialog = 0x7f110199;
        public static final int dialog_scale_animstyle = 0x7f11019a;
        public static final int window_bottom_in_bottom_out = 0x7f1101db;
        public static final int window_left_in_left_out = 0x7f1101dc;
        public static final int window_left_in_right_out = 0x7f1101dd;
        public static final int window_right_in_left_out = 0x7f1101de;
        public static final int window_right_in_right_out = 0x7f1101df;
        public static final int window_top_in_top_out = 0x7f1101e0;

        private style() {}
    }
}
