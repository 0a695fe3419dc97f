/*
 * One video-course category tab, made Parcelable so it can travel in an Android Bundle. It is
 * filled through setters after the no-argument constructor. It is flattened by writeToParcel and
 * rebuilt by the Parcel constructor, which reads the same six fields in the same order through
 * CREATOR.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频课程的一个分类页签，作为参数传给 FragmentCourseInfo
 */
public class BeanVideoCourseTab implements Parcelable {

    private int id;
    private int courseTypeid;
    private String courseTypeName;
    private int startPage;
    private int endPage;
    private int pageLength;

    /**
     * Needed to build a tab in code before calling the setters; it leaves every int at 0 and the
     * name null.
     */
    public BeanVideoCourseTab() {
    }

    /**
     * The reads must match writeToParcel field for field and type for type. Swapping two readInt
     * calls would silently swap those values, and adding a field on one side only breaks every tab
     * after it.
     */
    protected BeanVideoCourseTab(Parcel in) {
        id = in.readInt();
        courseTypeid = in.readInt();
        // readString may give null, just as writeString accepted a null name.
        courseTypeName = in.readString();
        startPage = in.readInt();
        endPage = in.readInt();
        pageLength = in.readInt();
    }

    /**
     * Android looks up this exact static CREATOR field to rebuild tabs from a Parcel.
     */
    public static final Creator<BeanVideoCourseTab> CREATOR = new Creator<BeanVideoCourseTab>() {
        @Override
        public BeanVideoCourseTab createFromParcel(Parcel in) {
            return new BeanVideoCourseTab(in);
        }

        @Override
        public BeanVideoCourseTab[] newArray(int size) {
            return new BeanVideoCourseTab[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(courseTypeid);
        dest.writeString(courseTypeName);
        dest.writeInt(startPage);
        dest.writeInt(endPage);
        dest.writeInt(pageLength);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseTypeid() {
        return courseTypeid;
    }

    public void setCourseTypeid(int courseTypeid) {
        this.courseTypeid = courseTypeid;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public int getPageLength() {
        return pageLength;
    }

    public void setPageLength(int pageLength) {
        this.pageLength = pageLength;
    }
}
