/*
 * Holds a single message under the message field, with the same fields as a list item in
 * BeanMessageList.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

public class BeanDeleteMsg {

    public DMessage message;

    public class DMessage {
        public String title;
        public long messageId;
        public String sourceName;
        public long sourceId;
        public String createdTime;
        public String sourceAvatar;
        public short type;
        public long diaryId;
        public String content;
        public short relation;
        /**
         * Same meaning as in list items: 1 and 2 are the values the list adapter reads and writes.
         */
        public short status;
        public String action;
        public String expiredTime;
    }
}
