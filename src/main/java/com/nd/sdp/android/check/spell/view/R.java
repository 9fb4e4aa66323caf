package com.nd.sdp.android.check.spell.view;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统生成的R文件
 */

public final class R {

	public R() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static final class id {
		public static final int CHECK_CONCURRENCY_ENGINE_WITH_SERVER = 2131689727;
		public static final int CHECK_FROM_ENGINE = 2131689728;
		public static final int CHECK_FROM_SERVER = 2131689729;
		public static final int CHECK_SERIAL_FROM_ENGINE_TO_SERVER = 2131689730;

		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class string{
		public static final int app_name = 0x7f08034f;

		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class attr {
		public static final int spell_checkStrategy = 0x7f0103f4;

		public attr() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	public static final class styleable {
		public static final int[] SpellCheckViewStrategy = { 0x7f0103f4 };
		public static final int SpellCheckViewStrategy_spell_checkStrategy = 0;

		public styleable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
