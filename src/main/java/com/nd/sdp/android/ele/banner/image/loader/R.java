package com.nd.sdp.android.ele.banner.image.loader;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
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
}
