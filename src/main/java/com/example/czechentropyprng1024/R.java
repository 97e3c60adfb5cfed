package com.example.czechentropyprng1024;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int cze = 2131165314;
        public static final int entropy = 2131165320;
        public static final int ic_launcher_background = 2131165325;
        public static final int ic_launcher_foreground = 2131165326;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131886080;
        public static final int data_extraction_rules = 2131886081;

        private xml() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034736;
        public static final int purple_500 = 2131034737;
        public static final int purple_700 = 2131034738;
        public static final int teal_200 = 2131034751;
        public static final int teal_700 = 2131034752;
        public static final int white = 2131034755;

        private color() {
        }
    }

    public static final class id {
        public static final int Content = 2131230724;
        public static final int Guide = 2131230726;
        public static final int NotifyOFF = 2131230729;
        public static final int NumInStream = 2131230730;
        public static final int VernamKeyInt = 2131230738;
        public static final int btnClearScreen = 2131230823;
        public static final int btnExit = 2131230824;
        public static final int btnGenerate = 2131230825;
        public static final int btnGuide = 2131230826;
        public static final int btnIntCopy = 2131230827;
        public static final int btnMainActivity = 2131230828;
        public static final int checkBox4096 = 2131230842;
        public static final int checkBoxNOFF = 2131230843;
        public static final int key4096bitON = 2131230960;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_guide = 2131427356;
        public static final int activity_main = 2131427357;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689500;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_CzechEntropyPRNG1024 = 2131755538;

        private style() {
        }
    }
}
