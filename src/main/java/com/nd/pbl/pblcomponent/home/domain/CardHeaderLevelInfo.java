/*
 * Keeps a user's level, level name and absolute experience totals. Its getters turn these into
 * progress within the current level by subtracting the experience at which that level starts.
 */
package com.nd.pbl.pblcomponent.home.domain;

public class CardHeaderLevelInfo {

	private long level;

	private long level_exp;

	private long exp;

	private long next_level_exp;

	private String level_name;

	public CardHeaderLevelInfo() {
		super();
	}

	public long getLevel_exp() {
		return level_exp;
	}

	public void setLevel_exp(long level_exp) {
		this.level_exp = level_exp;
	}

	/**
	 * For example, exp 150 with level_exp 100 gives 50 earned inside this level.
	 */
	public long getCurExp() {
		return exp - level_exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public long getCurLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * For example, next_level_exp 300 minus level_exp 100 gives 200, the span of this level.
	 */
	public long getNextLevelExp() {
		return next_level_exp - level_exp;
	}

	public void setNext_level_exp(long next_level_exp) {
		this.next_level_exp = next_level_exp;
	}
	
	public String getLevelName(){
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

}
