/*
 * Maps card header settings from JSON: a logo title and logo id, a detail page link, and
 * visibility flags for the header, the flower button, gold, emoney, flower, level, honor and
 * department. Jackson binds each field by its @JsonProperty name. A flag missing from the JSON
 * keeps the boolean default of false.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CardHeaderInfo {

	@JsonProperty("logo_title")
	private String mstrLogoTitle;

	/**
	 * getLogoIcon returns exactly the string found under logo_dentry_id, without changing it.
	 */
	@JsonProperty("logo_dentry_id")
	private String mstrLogoIconUrl;

	@JsonProperty("is_visible_card")
	private boolean mbisShowCardHeader;

	@JsonProperty("is_visible_flower")
	private boolean mbisShowFlowerBtn;

	@JsonProperty("user_info_page")
	private String mstrInfoDetailPageUrl;

	@JsonProperty("is_visible_params_gold")
	private boolean mbIsShowGold;

	@JsonProperty("is_visible_params_emoney")
	private boolean mbIsShowEmoney;

	@JsonProperty("is_visible_params_flower")
	private boolean mbIsShowFlower;

	/**
	 * The level flag has only a getter here, so its value comes from the JSON.
	 */
	@JsonProperty("is_visible_level")
	private boolean mbIsShowLevel;

	@JsonProperty("is_visible_honor")
	private boolean mbIsVisibleHonor;

	@JsonProperty("is_visible_department")
	private boolean mbIsVisibleDepartment;

	/**
	 * Honor and department use is/set accessor names, unlike the getIs style of the other flags,
	 * but they read the same annotated fields.
	 */
	public boolean isMbIsVisibleHonor() {
		return mbIsVisibleHonor;
	}

	public void setMbIsVisibleHonor(boolean mbIsVisibleHonor) {
		this.mbIsVisibleHonor = mbIsVisibleHonor;
	}

	public boolean isMbIsVisibleDepartment() {
		return mbIsVisibleDepartment;
	}

	public void setMbIsVisibleDepartment(boolean mbIsVisibleDepartment) {
		this.mbIsVisibleDepartment = mbIsVisibleDepartment;
	}

	public CardHeaderInfo() {
		super();
	}

	public String getTitle() {
		return mstrLogoTitle;
	}

	public String getLogoIcon() {
		return mstrLogoIconUrl;
	}

	public boolean getIsShowCardHeader() {
		return mbisShowCardHeader;
	}

	public boolean getIsShowFlowerBtn() {
		return mbisShowFlowerBtn;
	}

	public String getUserInfoDetailPageUrl() {
		return mstrInfoDetailPageUrl;
	}

	public boolean getIsShowGold() {
		return mbIsShowGold;
	}

	public void setMbIsShowGold(boolean mbIsShowGold) {
		this.mbIsShowGold = mbIsShowGold;
	}

	public boolean getIsShowEmoney() {
		return mbIsShowEmoney;
	}

	public void setMbIsShowEmoney(boolean mbIsShowEmoney) {
		this.mbIsShowEmoney = mbIsShowEmoney;
	}

	public boolean getIsShowFlower() {
		return mbIsShowFlower;
	}

	public boolean getIsShowLevel() {
		return mbIsShowLevel;
	}

	public void setMbIsShowFlower(boolean mbIsShowFlower) {
		this.mbIsShowFlower = mbIsShowFlower;
	}

}
