/*
 * Holds one configuration entry read from XML: a type code, log text, icon, tip count, previous
 * and next URLs, and edit and delete flags, each with a getter and setter.
 */
package com.torbenia.anime.xml;

/**
 * 
 * 配置文件类型抽象
 */
public class DataNode {
	private String Log;
	private String Icon;
	private int Tips;
	private int Type;
	private String preUrl;
	private String nextUrl;
	private Boolean edit;
	/**
	 * Starts false so an item without a delete tag reads false, whereas edit stays null until it
	 * is set.
	 */
	private Boolean delete=false;
	
	public Boolean getDelete() {
		return delete;
	}
	public void setDelete(Boolean delete) {
		this.delete = delete;
	}
	public Boolean getEdit() {
		return edit;
	}
	public void setEdit(Boolean edit) {
		this.edit = edit;
	}
	public String getPreUrl() {
		return preUrl;
	}
	public void setPreUrl(String preUrl) {
		this.preUrl = preUrl;
	}
	public String getNextUrl() {
		return nextUrl;
	}
	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getLog() {
		return Log;
	}
	public void setLog(String log) {
		Log = log;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public int getTips() {
		return Tips;
	}
	public void setTips(int tips) {
		Tips = tips;
	}
	@Override
	public String toString() {
		// Comma-separated in the order type, log, icon, preUrl, nextUrl, tips, edit, delete; unset
		// object fields print as null.
		return Type + "," + Log + "," + Icon + "," + preUrl + ","  +nextUrl + "," + Tips +"," + edit+","+delete;
	}
	
	
}
