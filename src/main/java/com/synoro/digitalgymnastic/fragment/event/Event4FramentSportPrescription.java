/*
 * An event posted on the app's EventBus by the sport-prescription models, carrying a numeric code
 * from the constants below and up to two untyped payloads. Receivers switch on getEventNumber()
 * and cast the payloads themselves. For TELL_SERVER_ADD_CLASS and TELL_SERVER_RESET_CLASS, the
 * models pass the isAdd flag as an Integer and the plan id as a Long.
 */
package com.synoro.digitalgymnastic.fragment.event;

public class Event4FramentSportPrescription {
    public static final int DOWNLOAD_TRANING_PLAN_OK=200;
    public static final int DOWNLOAD_TRANING_PLAN_OK_but_not_have_plan=400;
    public static final int DOWNLOAD_TRANING_PLAN_error=401;
    public static final int DOWNLOAD_PLAN_and_test_error=402;
    public static final int download_plan_and_test_ok=403;
    public static final int DO_NOT_HAVE_PLAN=404;
    public static final int HAVE_TI_XING_RESULT =405;
    public static final int HAVE_TI_CE_RESULT=406;
    public static final int AGAIN=407;
    public static final int TELL_SERVER_ADD_CLASS=408;
    public static final int TELL_SERVER_RESET_CLASS=409;
    public static final int download_next_plan=500;




    private int mEventNumber;
    private Object mObject;
    /**
     * Starts as an autoboxed Integer 0, so events built with one or two arguments return 0, not
     * null, from getmObject2().
     */
    private Object mObject2=0;

    public Event4FramentSportPrescription(int pEvnetNumber){
        mEventNumber=pEvnetNumber;
    }
    public Event4FramentSportPrescription(int pEvnetNumber,Object pObject){
        mEventNumber=pEvnetNumber;
        mObject=pObject;
    }
    public Event4FramentSportPrescription(int pEvnetNumber,Object pObject,Object pObject2){
        mEventNumber=pEvnetNumber;
        mObject=pObject;
        mObject2=pObject2;
    }


    public int getEventNumber() {
        return mEventNumber;
    }

    public void setEventNumber(int eventNumber) {
        mEventNumber = eventNumber;
    }

    public Object getmObject() {
        return mObject;
    }

    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }

    public Object getmObject2() {
        return mObject2;
    }

    public void setmObject2(Object mObject2) {
        this.mObject2 = mObject2;
    }
}
