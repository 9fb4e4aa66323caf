/*
 * Holds a JSON reply whose "result" object carries a level background string and an array of
 * medals, each with a count text and a picture URL. Jackson fills the private fields by their
 * @JsonProperty names, and callers read them only through getters.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardHeaderErpInfo {

	@JsonProperty("result")
	private CardErpResult mCardErpResult;

	public static class CardErpMedals {

		@JsonProperty("number")
		private String mstrMedalNum;

		@JsonProperty("pic")
		private String mstrPicUrl;

		/**
		 * Parses the medal count text, so "12" gives 12, while null or non-numeric text such as
		 * "abc" makes parseLong throw and gives 0.
		 */
		public long getMedalNum() {
			long lMedalNum = 0;

			try {
				lMedalNum = Long.parseLong(mstrMedalNum);
			} catch (NumberFormatException e) {
				lMedalNum = 0;
			}
			return lMedalNum;
		}

		public String getMedalPicUrl() {
			return mstrPicUrl;
		}
	}

	public static class CardErpResult {

		@JsonProperty("levelbg")
		private String mstrLevelBg;

		@JsonProperty("medals")
		private CardErpMedals[] mCardErpMedals;

		public String getLevelBg() {
			return mstrLevelBg;
		}

		public CardErpMedals[] getCardErpMedals() {
			return mCardErpMedals;
		}
	}

	public CardHeaderErpInfo() {
		super();
	}

	public CardErpResult getErpResult() {
		return mCardErpResult;
	}

}
