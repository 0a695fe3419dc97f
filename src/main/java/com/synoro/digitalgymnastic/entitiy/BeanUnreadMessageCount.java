/*
 * Serializable holder of four unread-message counts that code outside the class can only read.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.io.Serializable;

/**
 * 类名 ：未读信息总数
 */
public class BeanUnreadMessageCount implements Serializable{
	
	/**
	 * No setter or constructor assigns these fields, so they stay 0 unless filled by reflection or
	 * deserialization.
	 */
	private int messageCount;
	private int attentedMessageCount;
	private int commentedMessageCount;
	private int praisedMessageCount;
	
	public int getMessageCount() {
		return messageCount;
	}
	public int getAttentedMessageCount() {
		return attentedMessageCount;
	}
	public int getCommentedMessageCount() {
		return commentedMessageCount;
	}
	public int getPraisedMessageCount() {
		return praisedMessageCount;
	}
}
