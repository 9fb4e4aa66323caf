/*
 * Describes a grid of function entries from JSON: a layout with row and column counts, and an
 * array of functions, each with icon, link, title, badge id, red link and login flag. A digest
 * string, set by the caller and not read from JSON, decides equality between two instances.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FunctionInfo {

	public static class LayoutInfo{

		public LayoutInfo() {
			super();
		}
		
		@JsonProperty("rows")
		private int funcRowNum = 0;
		@JsonProperty("columns")
		private int funcColNum = 0;
		public int getFuncColNum() {
			return funcColNum;
		}
		public void setFuncColNum(int funcColNum) {
			this.funcColNum = funcColNum;
		}
		public int getFuncRowNum() {
			return funcRowNum;
		}
		public void setFuncRowNum(int funcRowNum) {
			this.funcRowNum = funcRowNum;
		}
	}
	public static class Function {

		public Function() {
			super();
		}
		
		/**
		 * Falls back to the link when the badge id is null or empty, so badge_id "" with link "x"
		 * returns "x".
		 */
		public String getmBadgeId() {
			return mBadgeId != null && mBadgeId.length() > 0 ? mBadgeId : funcUrl;
		}
		@JsonProperty("badge_id")
		private String mBadgeId = "";
		@JsonProperty("icon")
		private String funcIcon = "";
		public String getFuncIcon() {
			return funcIcon;
		}
		public void setFuncIcon(String funcIcon) {
			this.funcIcon = funcIcon;
		}
		public String getFuncUrl() {
			return funcUrl;
		}
		public void setFuncUrl(String funcUrl) {
			this.funcUrl = funcUrl;
		}
		public String getFuncTitle() {
			return funcTitle;
		}
		public void setFuncTitle(String funcTitle) {
			this.funcTitle = funcTitle;
		}
		public String getIsLogin() {
			return isLogin;
		}
		public void setIsLogin(String isLogin) {
			this.isLogin = isLogin;
		}
		public String getBadgeUrl() {
			return badgeUrl;
		}
		public void setBadgeUrl(String badgeUrl) {
			this.badgeUrl = badgeUrl;
		}
		@JsonProperty("red_link")
		private String badgeUrl = "";
		@JsonProperty("link")
		private String funcUrl = "";
		@JsonProperty("title")
		private String funcTitle = "";
		/**
		 * is_login is kept as text, defaulting to "false", and is never converted to a boolean
		 * here.
		 */
		@JsonProperty("is_login")
		private String isLogin = "false";
	}
	

	@JsonProperty("layout_info")
	private LayoutInfo layoutInfo;
	
	@JsonProperty("items")
	private Function[] funcs;
	
	private String mstrDigest = "";
	
	public FunctionInfo() {
		super();
	}	

	public void setDigest(String strDigest)
	{
		mstrDigest = strDigest;
	}
	
	public String getDigest()
	{
		return mstrDigest;
	}
	
	/**
	 * Takes a FunctionInfo, so it overloads Object.equals rather than overriding it, and calls
	 * made through Object, as in collections, use identity. Two infos match only when this digest
	 * is non-empty and equals the other's digest, so two empty digests never match.
	 */
	public boolean equals(FunctionInfo info)
	{
		if (info == null)
			return false;
		
		if (TextUtils.isEmpty(mstrDigest) || !mstrDigest.equals(info.getDigest()))
			return false;
		else
			return true;
	}
	
	public Function[] getFuncs() {
		return funcs;
	}

	public void setFuncs(Function[] funcs) {
		this.funcs = funcs;
	}

	public LayoutInfo getLayoutInfo() {
		return layoutInfo;
	}

	public void setLayoutInfo(LayoutInfo layoutInfo) {
		this.layoutInfo = layoutInfo;
	}
	
}
