package com.selvaVik.uCube;

public final class R {

    public static final class color {
        public static final int colorLightBlue = 2131099702;
        public static final int colorPrimary = 2131099703;
        public static final int colorPrimaryDark = 2131099704;
    }

    public static final class drawable {
        public static final int ic_spinner = 2131230929;
        public static final int rounded_bottom_light = 2131231206;
        public static final int rounded_button_dark = 2131231207;
        public static final int rounded_top_dark = 2131231208;
    }

    public static final class anim {
        public static final int rotate = 2130772005;
    }

    public static final class raw {
        public static final int keystore = 2131755013;
        public static final int ucube_strings = 2131755014;
    }

    public static final class string {
        public static final int app_name = 2131820589;
    }
}
