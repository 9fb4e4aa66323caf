/*
 * Deserializes a "result" feed entry whose "type" property picks its payload: TASK gives a task
 * array, TOPIC one topic, STATICS a statistics array, and any other or missing type a default with
 * no data. Jackson reads the type and builds the matching private subclass. Because visible =
 * true, it also stores the type string in the type field. Callers use getTasks, getTopic or
 * getStatis on the base class; each returns the payload only when the stored type matches, and
 * null otherwise.
 */
package com.nd.pbl.pblcomponent.home.domain;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

public class DynamicInfo{
	// the concrete subclass is chosen by the "type" property
	@JsonSubTypes({@JsonSubTypes.Type(name = "TASK", value = DynamicTask.class),
			@JsonSubTypes.Type(name = "TOPIC", value = DynamicTopic.class),
			@JsonSubTypes.Type(name = "STATICS", value = DynamicStatis.class)})
	@JsonTypeInfo(defaultImpl = DynamicDefault.class, include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME, visible = true)
	public static abstract class Dynamic{
		// These strings must match the names in @JsonSubTypes, because the typed getters compare
		// the type field against them.
		public static final String TYPE_TASK = "TASK";
		public static final String TYPE_TOPIC = "TOPIC";
		public static final String TYPE_STATIS = "STATICS";
		
		@JsonProperty("type")
		private String type;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		protected abstract Object getDataObject();
		
		// For example, a DynamicTopic returns its Topic from getTopic and null from getTasks. A
		// DynamicDefault returns null from all three getters, since its payload is null.
		public Task[] getTasks()
		{
			return TYPE_TASK.equals(type) ? (Task[]) getDataObject() : null;
		}
		
		public Topic getTopic()
		{
			return TYPE_TOPIC.equals(type) ? (Topic) getDataObject() : null;
		}
		
		public Statis[] getStatis()
		{
			return TYPE_STATIS.equals(type) ? (Statis[]) getDataObject() : null;
		}
	}
	
	/**
	 * Built for types that are unknown or absent; it carries no payload.
	 */
	public static class DynamicDefault extends Dynamic {

		@Override
		public Object getDataObject() {
			return null;
		}
	}
	
	public static class Reward {

		public Reward() {
			super();
		}

		@JsonProperty("icon")
		private String icon;
		@JsonProperty("num")
		private String strNum;
		@JsonProperty("name")
		private String strName;
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getRewardNum() {
			return strNum;
		}
		public String getRewardName() {
			return strName;
		}
	}
	public static class Task {

		@JsonProperty("task_name")
		private String name;
		
		@JsonProperty("desc")
		private String desc;
		
		@JsonProperty("type")
		private String type;
		
		@JsonProperty("link")
		private String link;
		
		@JsonProperty("reward_items")
		private Reward[] rewards;
		
		public Task() {
			super();
		}
		
		/**
		 * Builds text such as "+5gold +2exp" from the rewards whose name is not empty. Each part
		 * gets a leading space, and substring(1) strips the first one. With no named rewards the
		 * result is an empty string, and a null num is appended as "null".
		 */
		public CharSequence getRewardText(){
			CharSequence ret = "";
			StringBuilder builder = new StringBuilder();
			if(rewards != null && rewards.length > 0){				
				for(Reward item : rewards){
					if(!TextUtils.isEmpty(item.getRewardName()))	{		
						builder.append(' ').append("+").append(item.getRewardNum()).append(item.getRewardName());
					}
				}
			}
			if(builder.length() >0){
				ret = builder.substring(1);
			}
			return ret;
		}
		
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Reward[] getRewards() {
			return rewards;
		}
		public void setRewards(Reward[] rewards) {
			this.rewards = rewards;
		}
		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
		
		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}
	}
		
	/**
	 * This class is private, so outside code reaches its tasks only through Dynamic.getTasks.
	 * Jackson fills them from the "tasks" key.
	 */
	private static class DynamicTask extends Dynamic{		
		@JsonProperty("tasks")
		private Task[] dataObject;

		@Override
		public Task[] getDataObject() {
			return dataObject;
		}

		public void setDataObject(Task[] dataObject) {
			this.dataObject = dataObject;
		}
	}
	
	public static class Topic {

		@JsonProperty("text")
		private String text;
		
		@JsonProperty("pic")
		private String pic1;
		
		public Topic() {
			super();
		}
	
		public String getPic1() {
			return pic1;
		}
		public void setPic1(String pic1) {
			this.pic1 = pic1;
		}
		public String getText() {
			return text;
		}
		public void setText(String text) {
			this.text = text;
		}
	}
	
	/**
	 * Filled from the "topic" key and read through Dynamic.getTopic.
	 */
	private static class DynamicTopic extends Dynamic{		
		@JsonProperty("topic")
		private Topic dataObject;

		@Override
		public Topic getDataObject() {
			return dataObject;
		}

		public void setDataObject(Topic dataObject) {
			this.dataObject = dataObject;
		}
	}
	
	public static class Statis {

		@JsonProperty("title")
		private String title;
		@JsonProperty("number")
		private String stat;
		@JsonProperty("icon")
		private String icon;
		@JsonProperty("link")
		private String link;
		
		public Statis() {
			super();
		}
	
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getStat() {
			return stat;
		}
		public void setStat(String stat) {
			this.stat = stat;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
	}
	
	/**
	 * Filled from the "statics" key and read through Dynamic.getStatis.
	 */
	private static class DynamicStatis extends Dynamic{		
		@JsonProperty("statics")
		private Statis[] dataObject;

		@Override
		public Statis[] getDataObject() {
			return dataObject;
		}

		public void setDataObject(Statis[] dataObject) {
			this.dataObject = dataObject;
		}
	}
	
	/**
	 * Jackson fills this field from "result", and its runtime class follows the type rules
	 * declared on Dynamic.
	 */
	@JsonProperty("result")
	private Dynamic dynamic;

	public DynamicInfo() {
		super();
	}	

	public Dynamic getDynamic() {
		return dynamic;
	}

	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}

}
