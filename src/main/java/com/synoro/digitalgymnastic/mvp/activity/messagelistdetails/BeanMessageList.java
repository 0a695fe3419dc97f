/*
 * One page of messages: a total plus the list of items. The adapter reads the title, content,
 * sender name, avatar, time, status and action of each item, and the delete path sends its
 * messageId.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import java.util.ArrayList;

public class BeanMessageList{

    public int total;
    public ArrayList<MessageListItem> messageList;

    public class MessageListItem {
        public   String title;
        public   long messageId;
        public   String sourceName;
        public   long sourceId;
        public   String createdTime;
        public   String sourceAvatar;
        public   short type;
        public   long diaryId;
        public   String content;
        public   short relation;
        /**
         * A value of 1 is drawn in the darker style, and tapping the row sets it to 2.
         */
        public   short status;
        public String expiredTime;
        /**
         * When non-empty, a tap opens it in a web view with the login token appended.
         */
        public String action;
    }
}
