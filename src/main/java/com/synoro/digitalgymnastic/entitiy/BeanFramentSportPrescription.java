/*
 * Serializable three-level model of a sport prescription. The top object carries an order, two
 * ids, a day status string and a list of days. Each day carries an order, a day number, statuses,
 * a total duration, a content string, an image URL string, a URL string and a list of programs.
 * Each program describes one action with its ids, counts, durations, text fields, video reference
 * and video size. Every accessor reads or writes one field directly, and list getters return the
 * stored reference. toString at each level prints its child list, which calls each child's own
 * toString.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.io.Serializable;
import java.util.List;

public class BeanFramentSportPrescription implements Serializable {

    /**
     * order : 0
     * dataId : 0
     * planId : 0
     * daystatus : string
     */

    private int order;
    /**
     * dataId and planId are boxed Longs that stay null until set, unlike order, which is a
     * primitive and defaults to 0.
     */
    private Long dataId;
    private Long planId;
    /**
     * daystatus here is a String, while the per-day dayStatus is an int. They are separate fields
     * at different levels and are never synchronised.
     */
    private String daystatus;
    /**
     * Null until set. getDaySportBeanList returns this same list, so changes made through the
     * returned list show up in this object.
     */
    private List<DaySportBeanListEntity> daySportBeanList;


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }


    public String getDaystatus() {
        return daystatus;
    }

    public void setDaystatus(String daystatus) {
        this.daystatus = daystatus;
    }

    public List<DaySportBeanListEntity> getDaySportBeanList() {
        return daySportBeanList;
    }

    public void setDaySportBeanList(List<DaySportBeanListEntity> daySportBeanList) {
        this.daySportBeanList = daySportBeanList;
    }

    @Override
    public String toString() {
        // Printing daySportBeanList calls toString on each day entity, which in turn prints its
        // programs, so the output covers the whole tree.
        return "BeanFramentSportPrescription{" +
                "order=" + order +
                ", dataId=" + dataId +
                ", planId=" + planId +
                ", daystatus='" + daystatus + '\'' +
                ", daySportBeanList=" + daySportBeanList +
                '}';
    }

    /**
     * Static nested class, so instances exist without an enclosing prescription. It and
     * ProgramListEntity must stay Serializable, or Java serialization of the outer object fails
     * with NotSerializableException when the lists hold entries.
     */
    public static class DaySportBeanListEntity implements Serializable {
        /**
         * order : 0
         * totalDuration : 0
         * content : string
         * imageUrl : string
         * url : string
         * status : 0
         */
        private int order;
        /**
         * dayNo and dayStatus are ints that default to 0. dayNo does not appear in this entity's
         * toString output.
         */
        private int dayNo;
        private int dayStatus;

        /**
         * totalDuration is a boxed Long and stays null until set. This class does not fix its
         * unit.
         */
        private Long totalDuration;
        private String content;
        private String imageUrl;
        private String url;
        private int status;
        /**
         * Null until set. The getter returns the stored list itself rather than a copy.
         */
        private List<ProgramListEntity> programList;


        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public Long getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(Long totalDuration) {
            this.totalDuration = totalDuration;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<ProgramListEntity> getProgramList() {
            return programList;
        }

        public void setProgramList(List<ProgramListEntity> programList) {
            this.programList = programList;
        }

        public int getDayStatus() {
            return dayStatus;
        }

        public void setDayStatus(int dayStatus) {
            this.dayStatus = dayStatus;
        }

        @Override
        public String toString() {
            // Prints every day field except dayNo, and prints programList through each program's
            // toString.
            return "DaySportBeanListEntity{" +
                    "order=" + order +
                    ", dayStatus=" + dayStatus +
                    ", totalDuration=" + totalDuration +
                    ", content='" + content + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", url='" + url + '\'' +
                    ", status=" + status +
                    ", programList=" + programList +
                    '}';
        }

        public int getDayNo() {
            return dayNo;
        }

        public void setDayNo(int dayNo) {
            this.dayNo = dayNo;
        }

        /**
         * One action inside a day's program list. It is static and Serializable like its enclosing
         * class.
         */
        public static class ProgramListEntity implements Serializable {
            /**
             * detailId and actionId are boxed Longs that stay null until set. The other numeric
             * fields here are primitives that default to 0.
             */
            private Long detailId;
            private Long actionId;
            private String actionName;
            private int actionStatus;

            private int actionNo;
            private int groupRest;
            private int groupNumber;
            private int actionTimes;
            private int actionDuration;
            private String actionEquipment;
            private String actionPoint;
            private String actionDescription;
            private String imageUrl;
            private String actionVideo;

            /**
             * Accessors for videoSize, which is declared after them. It is a primitive double, so
             * an unset size reads as 0.0.
             */
            public double getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(double videoSize) {
                this.videoSize = videoSize;
            }

            private double videoSize;

            public Long getDetailId() {
                return detailId;
            }

            public void setDetailId(Long detailId) {
                this.detailId = detailId;
            }

            public Long getActionId() {
                return actionId;
            }

            public void setActionId(Long actionId) {
                this.actionId = actionId;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public int getActionStatus() {
                return actionStatus;
            }

            public void setActionStatus(int actionStatus) {
                this.actionStatus = actionStatus;
            }

            public int getActionNo() {
                return actionNo;
            }

            public void setActionNo(int actionNo) {
                this.actionNo = actionNo;
            }

            public int getGroupRest() {
                return groupRest;
            }

            public void setGroupRest(int groupRest) {
                this.groupRest = groupRest;
            }

            public int getGroupNumber() {
                return groupNumber;
            }

            public void setGroupNumber(int groupNumber) {
                this.groupNumber = groupNumber;
            }

            public int getActionTimes() {
                return actionTimes;
            }

            public void setActionTimes(int actionTimes) {
                this.actionTimes = actionTimes;
            }

            public int getActionDuration() {
                return actionDuration;
            }

            public void setActionDuration(int actionDuration) {
                this.actionDuration = actionDuration;
            }

            public String getActionEquipment() {
                return actionEquipment;
            }

            public void setActionEquipment(String actionEquipment) {
                this.actionEquipment = actionEquipment;
            }

            public String getActionPoint() {
                return actionPoint;
            }

            public void setActionPoint(String actionPoint) {
                this.actionPoint = actionPoint;
            }

            public String getActionDescription() {
                return actionDescription;
            }

            public void setActionDescription(String actionDescription) {
                this.actionDescription = actionDescription;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getActionVideo() {
                return actionVideo;
            }

            public void setActionVideo(String actionVideo) {
                this.actionVideo = actionVideo;
            }

            @Override
            public String toString() {
                // Prints every action field except detailId. The strings are quoted and the
                // numbers are not.
                return "ProgramListEntity{" +
                        "actionId=" + actionId +
                        ", actionName='" + actionName + '\'' +
                        ", actionStatus=" + actionStatus +
                        ", actionNo=" + actionNo +
                        ", groupRest=" + groupRest +
                        ", groupNumber=" + groupNumber +
                        ", actionTimes=" + actionTimes +
                        ", actionDuration=" + actionDuration +
                        ", actionEquipment='" + actionEquipment + '\'' +
                        ", actionPoint='" + actionPoint + '\'' +
                        ", actionDescription='" + actionDescription + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", actionVideo='" + actionVideo + '\'' +
                        ", videoSize=" + videoSize +
                        '}';
            }
        }
    }
}
