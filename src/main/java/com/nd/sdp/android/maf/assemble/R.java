package com.nd.sdp.android.maf.assemble;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class array {
        public static final int error_code_message = 2131296283;
        public static final int error_code_string = 2131296284;
        public static final int status_code_values = 2131296297;

        public array() {
            // Never runs; only keeps a reference to Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public R() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
