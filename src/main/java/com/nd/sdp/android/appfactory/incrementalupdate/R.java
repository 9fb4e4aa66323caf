package com.nd.sdp.android.appfactory.incrementalupdate;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

	public R() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final class id {
		public static final int wb_content = 0x7f0f01c9;

		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	public static final class string {
		public static final int app_name = 0x7f08034f;

		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
