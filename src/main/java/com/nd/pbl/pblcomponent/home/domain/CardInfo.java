/*
 * Gathers what a user card shows: the header settings, a User with title, sex, level, experience,
 * flowers, gold and level gap, a medal array reused from CardHeaderErpInfo, and a list of Items.
 * Only User and Item carry @JsonProperty names. The card's own fields have no annotations and stay
 * null until a setter is called.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CardInfo
{

	private CardHeaderInfo mCardHeadInfo;

	// describes a user.
	public static class User
	{
		@JsonProperty("title")
		private String title;
		// user's sex
		@JsonProperty("sex")
		private String sex;
		// user's current level
		@JsonProperty("level")
		private long level;
		// user's exprience value
		@JsonProperty("cexp")
		private long cexp;
		@JsonProperty("levelbg")
		private String levelbg;
		/**
		 * rflowers and gold are Integer, so a missing JSON value leaves null rather than 0.
		 * Unboxing them to int without a null check throws NullPointerException.
		 */
		@JsonProperty("rflowers")
		private Integer rflowers;
		// user's own gold
		@JsonProperty("gold")
		private Integer gold;
		// to next level's experience's value
		@JsonProperty("gap")
		private long gap;
		@JsonProperty("claimFlower")
		private String claimFlower;
		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getSex()
		{
			return sex;
		}

		public void setSex(String sex)
		{
			this.sex = sex;
		}

		public long getLevel()
		{
			return level;
		}

		public void setLevel(long level)
		{
			this.level = level;
		}

		public long getCexp()
		{
			return cexp;
		}

		public void setCexp(long cexp)
		{
			this.cexp = cexp;
		}

		public Integer getRflowers()
		{
			return rflowers;
		}

		public void setRflowers(Integer rflowers)
		{
			this.rflowers = rflowers;
		}

		public Integer getGold()
		{
			return gold;
		}

		public void setGold(Integer gold)
		{
			this.gold = gold;
		}

		public long getGap()
		{
			return gap;
		}

		public void setGap(long gap)
		{
			this.gap = gap;
		}

		public String getLevelbg()
		{
			return levelbg;
		}

		public void setLevelbg(String levelbg)
		{
			this.levelbg = levelbg;
		}
		
		public String getClaimFlower(){
			return claimFlower;
		}
		
		public void setClaimFlower(String claimFlower){
			this.claimFlower = claimFlower;
		}
	}

	private User user;

	/**
	 * Reuses the ERP medal type, so getMedalNum parses each count and turns bad text into 0.
	 */
	private CardHeaderErpInfo.CardErpMedals[] medalsList;

	private List<Item> mListItems;

	/**
	 * value starts as "0" and the icon resource name as "", so the getters return null only if
	 * null is set or arrives in the JSON.
	 */
	public static class Item {
		@JsonProperty("value")
		private String value = "0";
		
		private String strIconResNmae = "";

		public String getStrIconResNmae() {
			return strIconResNmae;
		}

		public void setStrIconResNmae(String strIconResNmae) {
			this.strIconResNmae = strIconResNmae;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	};

	public CardInfo() {
		super();
	}

	public CardHeaderInfo getCardHeadInfo() {
		return mCardHeadInfo;
	}

	public void setmCardHeadInfo(CardHeaderInfo cardHeadInfo) {
		this.mCardHeadInfo = cardHeadInfo;
	}
	
	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public CardHeaderErpInfo.CardErpMedals[] getMedalsList() {
		return medalsList;
	}

	public void setMedalsList(CardHeaderErpInfo.CardErpMedals[] medalsList) {
		this.medalsList = medalsList;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes to it show in this card.
	 */
	public List<Item> getItems() {
		return mListItems;
	}

	public void setItems(List<Item> items) {
		this.mListItems = items;
	}

}
