/*
 * Hosts the course screen as one fragment and passes plan ids returned by two child screens to the
 * rest of the app over the event bus. onActivityResult keeps a returned id array as deleted or
 * added according to the request code, and the next onResume posts each kept array once as a
 * local-success event and then clears it.
 */
package com.synoro.digitalgymnastic.mvp.activity.videocourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.BaseFragmentActivity;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.FragmentVideoCourse;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * Title: 同步训练（主界面）
 */
@ContentView(R.layout.activity_video_course)
public class ActivityVideoCourse extends BaseFragmentActivity{

    private String TAG = ActivityVideoCourse.class.getSimpleName();

    /**
     * Request codes for jump2Page; onActivityResult treats ids returned under 1 as deleted and ids
     * returned under 2 as added.
     */
    public static final int REQUEST_CODE_JUMPT_MY_COURSE = 1;

    public static final int REQUEST_CODE_JUMPT_ACTIVITY_TRAIN = 2;

    /**
     * Extra key under which both returning screens put a long[] of plan ids.
     */
    public static final String EXTRA_PLANIDS="planIds";

    /**
     * Pending ids, null when nothing waits. Android calls onActivityResult just before onResume on
     * return, so ids stored there are posted in that same resume.
     */
    private long[] mDeleted = null;

    private long[] mAdded = null;

    @Override
    public void updateIfNeed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_course);
        Fragment _fragment = FragmentVideoCourse.newInstance();
        // The check skips the commit on a restore, so the restored fragment is kept; otherwise
        // replace swaps out any fragment already in the container.
        if(savedInstanceState == null && !_fragment.isAdded()){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.id_course_fragment, _fragment,"");
            ft.commit();
        }

    }


    /**
     * Starts pClass; pOptions, when not null, become the intent extras.
     */
    public void jump2Page(Class<?> pClass,@Nullable Bundle pOptions){
        Intent _intent = new Intent(this,pClass);
        if(pOptions!=null){
            _intent.putExtras(pOptions);
        }
        startActivity(_intent);
    }

    /**
     * Result-expecting variant; only the two REQUEST_CODE values make onActivityResult keep ids.
     */
    public void jump2Page(Class<?> pClass,int pRequestCode,@Nullable Bundle pOptions){
        Intent _intent = new Intent(this,pClass);
        if(pOptions!=null){
            _intent.putExtras(pOptions);
        }
        startActivityForResult(_intent,pRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mDeleted!=null && mDeleted.length>0){
            // A clone is posted so subscribers get their own array; clearing the field stops a
            // later resume from posting the same ids again.
            EventBus.getInstance().post(new BaseEvent(EventId.EVENT_ID_LOCAL_SUCCESS, RequestConstants.TASK_TYPE_LOCAL_COURSE_DELETE_SUCCESS_V2_0,mDeleted.clone()));
            mDeleted = null;
        }

        if(mAdded!=null && mAdded.length>0){
            EventBus.getInstance().post(new BaseEvent(EventId.EVENT_ID_LOCAL_SUCCESS, RequestConstants.TASK_TYPE_LOCAL_COURSE_ADD_SUCCESS_V2_0,mAdded.clone()));
            mAdded = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==REQUEST_CODE_JUMPT_MY_COURSE){
            if (data != null && data.hasExtra(EXTRA_PLANIDS)){
                long[] _ids = data.getLongArrayExtra(EXTRA_PLANIDS);
                // An empty array is ignored and leaves earlier pending ids in place; a non-empty
                // one replaces them rather than merging with them.
                if(_ids.length>0){
                    mDeleted = _ids;
                }
            }
        }else if(requestCode==REQUEST_CODE_JUMPT_ACTIVITY_TRAIN){
            if (data != null && data.hasExtra(EXTRA_PLANIDS)) {
                long[] _ids = data.getLongArrayExtra(EXTRA_PLANIDS);
                if (_ids.length > 0) {
                    mAdded = _ids;
                }
            }
        }

    }
}
