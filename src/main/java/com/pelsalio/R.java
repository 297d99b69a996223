package com.pelsalio;

/**
 * Wrapper class for accessing Android resources.
 *
 */
public final class R {
    private R() {
    }

    /**
     * Wrapper class for resources of type drawable.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher_background = 0x7f0800c7;
        public static final int ic_launcher_foreground = 0x7f0800c8;
        public static final int loading_bg = 0x7f0802b0;
    }

    /**
     * Wrapper class for resources of type id.
     */
    public static final class id {
        private id() {
        }

        public static final int FirstFragment = 0x7f090005;
        public static final int SecondFragment = 0x7f090011;
        public static final int action_FirstFragment_to_SecondFragment = 0x7f09003a;
        public static final int action_SecondFragment_to_FirstFragment = 0x7f09003b;
        public static final int action_settings = 0x7f09004c;
        public static final int backBtn = 0x7f090070;
        public static final int bootImg = 0x7f0900a7;
        public static final int fl_splash = 0x7f09015b;
        public static final int imgView = 0x7f09018c;
        public static final int mask = 0x7f090668;
        public static final int nav_graph = 0x7f090774;
        public static final int news_layout = 0x7f090781;
        public static final int saveBtn = 0x7f0907fd;
        public static final int share = 0x7f090823;
        public static final int web_view = 0x7f090961;
    }

    /**
     * Wrapper class for resources of type layout.
     */
    public static final class layout {
        private layout() {
        }

        public static final int activity_boot = 0x7f0c001c;
        public static final int main_layout = 0x7f0c01aa;
    }

    /**
     * Wrapper class for resources of type menu.
     */
    public static final class menu {
        private menu() {
        }

        public static final int menu_main = 0x7f0d0000;
    }

    /**
     * Wrapper class for resources of type mipmap.
     */
    public static final class mipmap {
        private mipmap() {
        }

        public static final int back = 0x7f0e0001;
        public static final int boot = 0x7f0e0006;
        public static final int ic_launcher = 0x7f0e001e;
        public static final int ic_launcher_round = 0x7f0e001f;
        public static final int icon = 0x7f0e0020;
        public static final int posters = 0x7f0e003f;
        public static final int save = 0x7f0e0040;
    }

    /**
     * Wrapper class for resources of type navigation.
     */
    public static final class navigation {
        private navigation() {
        }

        public static final int nav_graph = 0x7f0f0000;
    }

    /**
     * Wrapper class for resources of type string.
     */
    public static final class string {
        private string() {
        }

        public static final int action_settings = 0x7f12001e;
        public static final int app_name = 0x7f12002a;
        public static final int first_fragment_label = 0x7f12007c;
        public static final int lorem_ipsum = 0x7f12011e;
        public static final int next = 0x7f1201b6;
        public static final int previous = 0x7f1201da;
        public static final int second_fragment_label = 0x7f1201f6;
    }

    /**
     * Wrapper class for resources of type style.
     */
    public static final class style {
        private style() {
        }

        public static final int Base_Theme_PelsaLio = 0x7f13005e;
        public static final int SplashActivityTheme = 0x7f130191;
        public static final int Theme_PelsaLio = 0x7f130222;
    }

    /**
     * Wrapper class for resources of type xml.
     */
    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 0x7f150001;
        public static final int data_extraction_rules = 0x7f150007;
        public static final int filepaths = 0x7f150009;
        public static final int network_security_config = 0x7f15000e;
        public static final int provider_paths = 0x7f150012;
    }

    /**
     * Wrapper class for resources of type color.
     */
    public static final class color {
        private color() {
        }

        public static final int black = 0x7f06003d;
        public static final int white = 0x7f06037f;
    }

    /**
     * Wrapper class for resources of type dimen.
     */
    public static final class dimen {
        private dimen() {
        }

        public static final int fab_margin = 0x7f0700aa;
    }
}
