package com.nd.sdp.android.ele.banner;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public static final class attr {
        public static final int dynamicCount = 2130772441;
        public static final int piv_animationDuration = 2130772449;
        public static final int piv_animationType = 2130772450;
        public static final int piv_count = 2130772440;
        public static final int piv_interactiveAnimation = 2130772448;
        public static final int piv_padding = 2130772443;
        public static final int piv_radius = 2130772442;
        public static final int piv_scaleFactor = 2130772445;
        public static final int piv_select = 2130772439;
        public static final int piv_selectedColor = 2130772447;
        public static final int piv_strokeWidth = 2130772444;
        public static final int piv_unselectedColor = 2130772446;
        public static final int piv_viewPager = 2130772438;

        public attr() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int color = 2131689669;
        public static final int e_banner_image = 2131690984;
        public static final int e_banner_indicator = 2131690985;
        public static final int fill = 2131689614;
        public static final int indicator = 2131691118;
        public static final int none = 2131689632;
        public static final int scale = 2131689670;
        public static final int slide = 2131689671;
        public static final int thinWorm = 2131689672;
        public static final int worm = 2131689673;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int e_banner_layout = 2130968988;
        public static final int e_indicator_layout = 2130969045;

        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131231567;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class styleable {
        public static final int[] EbIndicator = new int[]{2130772438, 2130772439, 2130772440, 2130772441, 2130772442, 2130772443, 2130772444, 2130772445, 2130772446, 2130772447, 2130772448, 2130772449, 2130772450};
        public static final int EbIndicator_dynamicCount = 3;
        public static final int EbIndicator_piv_animationDuration = 11;
        public static final int EbIndicator_piv_animationType = 12;
        public static final int EbIndicator_piv_count = 2;
        public static final int EbIndicator_piv_interactiveAnimation = 10;
        public static final int EbIndicator_piv_padding = 5;
        public static final int EbIndicator_piv_radius = 4;
        public static final int EbIndicator_piv_scaleFactor = 7;
        public static final int EbIndicator_piv_select = 1;
        public static final int EbIndicator_piv_selectedColor = 9;
        public static final int EbIndicator_piv_strokeWidth = 6;
        public static final int EbIndicator_piv_unselectedColor = 8;
        public static final int EbIndicator_piv_viewPager = 0;

        public styleable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
