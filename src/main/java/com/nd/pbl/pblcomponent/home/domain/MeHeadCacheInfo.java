/*
 * Holds a flat snapshot of what the personal header shows: honor, department, signature, verified
 * state, level background, card title and logo, nickname, level, experience progress, display
 * flags and card Items. It has no logic of its own. Each field is read and written through a
 * getter and setter pair, and nothing here fills or stores it.
 */
package com.nd.pbl.pblcomponent.home.domain;

import java.util.List;

public class MeHeadCacheInfo
{
	private String mstrHonor;
	private String mstrDepart;
	private String mstrSign;
	/**
	 * A boxed Boolean, so it is null until set, unlike the primitive flags, which start false.
	 * Unboxing a null value throws NullPointerException.
	 */
	private Boolean mBVerifed;
	private String mstrLevelBg;
	private String mstrCardTitle;
	private String mstrCardLogo;
	private String mcsNickName;
	/**
	 * Progress is an int kept separately from the long level, and this class places no bounds on
	 * its range.
	 */
	private int miExpProgress;
	private long mlLevel;
	private boolean mbShowFlowerBtn;
	private boolean mbShowCardTitle;
	private boolean mbShowLevel;
	private boolean mbShowCardBottom;
	/**
	 * Uses the same Item type as CardInfo. setItems stores the given list itself, so later changes
	 * to that list show here.
	 */
	private List<CardInfo.Item> items;
	
	public MeHeadCacheInfo()
	{
		super();
	}

	public boolean isMbShowFlowerBtn() {
		return mbShowFlowerBtn;
	}

	public void setMbShowFlowerBtn(boolean mbShowFlower) {
		this.mbShowFlowerBtn = mbShowFlower;
	}

	public boolean isMbShowCardTitle() {
		return mbShowCardTitle;
	}

	public void setMbShowCardTitle(boolean mbShowCardTitle) {
		this.mbShowCardTitle = mbShowCardTitle;
	}

	public boolean isMbShowCardBottom() {
		return mbShowCardBottom;
	}

	public void setMbShowCardBottom(boolean mbShowCardBottom) {
		this.mbShowCardBottom = mbShowCardBottom;
	}

	public String getMstrHonor()
	{
		return mstrHonor;
	}

	public void setMstrHonor(String strHonor)
	{
		mstrHonor = strHonor;
	}

	public String getMstrDepart()
	{
		return mstrDepart;
	}

	public void setMstrDepart(String strDepart)
	{
		mstrDepart = strDepart;
	}

	public Boolean getmBVerifed()
	{
		return mBVerifed;
	}

	public void setmBVerifed(Boolean cBVerifed)
	{
		this.mBVerifed = cBVerifed;
	}

	public boolean isMbShowLevel()
	{
		return mbShowLevel;
	}

	public void setMbShowLevel(boolean cbShowLevel)
	{
		this.mbShowLevel = cbShowLevel;
	}

	public String getMstrCardTitle()
	{
		return mstrCardTitle;
	}

	public void setMstrCardTitle(String strCardTitle)
	{
		mstrCardTitle = strCardTitle;
	}

	public String getMstrCardLogo()
	{
		return mstrCardLogo;
	}

	public void setMstrCardLogo(String strCardLogo)
	{
		mstrCardLogo = strCardLogo;
	}

	public String getMcsNickName()
	{
		return mcsNickName;
	}

	public void setMcsNickName(String masNickName)
	{
		this.mcsNickName = masNickName;
	}

	public String getMstrSign()
	{
		return mstrSign;
	}

	public void setMstrSign(String strSign)
	{
		mstrSign = strSign;
	}

	public long getMlLevel()
	{
		return mlLevel;
	}

	public void setMlLevel(long lLevel)
	{
		this.mlLevel = lLevel;
	}

	public int getMiExpProgress()
	{
		return miExpProgress;
	}

	public void setMiExpProgress(int iExpProgress)
	{
		this.miExpProgress = iExpProgress;
	}

	public String getMstrLevelBg()
	{
		return mstrLevelBg;
	}

	public void setMstrLevelBg(String strLevelBg)
	{
		mstrLevelBg = strLevelBg;
	}

	public List<CardInfo.Item> getItems()
	{
		return items;
	}

	public void setItems(List<CardInfo.Item> items)
	{
		this.items = items;
	}
}
