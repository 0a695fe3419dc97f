/*
 * A fragment that renders one training day of a sport prescription and acts as the passive view
 * for a presenter. The host passes in the day entity through setAllBean. onCreateView injects the
 * views and builds the presenter, and onActivityCreated hands the entity to it. The presenter then
 * calls back through the view interface to fill the day label, required time, text, exercise list,
 * header image and the two buttons.
 */
package com.synoro.digitalgymnastic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.adapter.Adapter4OneDaySportPlan;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.presenter.FramentOneSportPrescriptionPresenter;
import com.synoro.digitalgymnastic.fragment.view.IFramentSportPrescriptionOneDayView;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FragmentOneDay extends BaseFragment implements IFramentSportPrescriptionOneDayView {
    @ViewInject(R.id.id_day_number)
    TextView mDay;
    @ViewInject(R.id.id_need_time)
    TextView mNeedTime;
    @ViewInject(R.id.id_plan_list)
    ListView mListView;
    @ViewInject(R.id.id_jitang)
    TextView mJiTang;
    @ViewInject(R.id.id_button_training)
    Button mTrainingButton;
    @ViewInject(R.id.id_button_go_to_next_plan)
    Button mNextPlan;
    @ViewInject(R.id.id_top_bg)
    ImageView mTopimage;

    private FramentOneSportPrescriptionPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater
                .inflate(R.layout.layout_fragment_sports_prescription_one_day, container, false);
        ViewUtils.inject(this, view);
        // Created here so that it exists when onActivityCreated runs, because that callback comes
        // after onCreateView.
        mPresenter = new FramentOneSportPrescriptionPresenter(this, getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    void initData() {
        // Passes whatever setAllBean stored, which is null if setAllBean was never called.
        mPresenter.inputView(mAllBean);
    }

    @Override
    public void updateIfNeed() {

    }

    @Override
    public void setNeedTime(String pTime) {
        mNeedTime.setText(pTime);
    }

    @Override
    public void setWhen(String when) {
        mDay.setText(when);
    }

    @Override
    public void setJiTang(String pJiTang) {
        mJiTang.setText(pJiTang);
    }

    /**
     * @param pText                      按钮的文字
     * @param pListener                  按钮的点击事件
     * @param pDay                       第几天
     * @param pNextOnClickListener 下一组
     */

    @Override
    public void setTrainingButtonText(String pText, View.OnClickListener pListener, int pDay, View.OnClickListener pNextOnClickListener) {
        mTrainingButton.setText(pText);

        mTrainingButton.setOnClickListener(pListener);
        // The next-plan button is revealed only on days 7, 14 and 21. For other days its
        // visibility and listener are left as they were. For example, pDay 14 shows it and wires
        // pNextOnClickListener.
        if (pDay == 7 || pDay == 14 || pDay == 21) {
            mNextPlan.setVisibility(View.VISIBLE);
            mNextPlan.setOnClickListener(pNextOnClickListener);
        }
    }

    @Override
    public void setTrainingList(List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> list) {
        // Each call builds a new adapter, replacing any list shown before.
        Adapter4OneDaySportPlan _adapter = new Adapter4OneDaySportPlan(list);
        mListView.setAdapter(_adapter);
    }

    @Override
    public void setjitangLayoutImage(String pPath) {
        // A null path falls back to the bundled title image. Otherwise the image loads from IP_WEB
        // plus the path, with that same image shown while loading and on failure.
        if (pPath != null) {
            BitmapUtils _bitmapUtils = UtilBitmapHelp.getInstance();
            _bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_plan_title_bg);
            _bitmapUtils.configDefaultLoadingImage(R.mipmap.img_plan_title_bg);
            String imageUrl = HttpConnectUtils.IP_WEB + pPath;
            _bitmapUtils.display(mTopimage, imageUrl);
        } else {
            mTopimage.setBackgroundResource(R.mipmap.img_plan_title_bg);
        }
    }

    @Override
    public void setTrainOverButton(int pText, View.OnClickListener pOnClickListener) {
        // The int is passed to setText(int), so it must be a string resource id. This shows the
        // same button as the day 7, 14 and 21 case, so whichever call comes last sets its text and
        // listener.
        mNextPlan.setText(pText);
        mNextPlan.setVisibility(View.VISIBLE);
        mNextPlan.setOnClickListener(pOnClickListener);

    }

    /**
     * Set by the host before onActivityCreated and read back through getAllBean.
     */
    private BeanFramentSportPrescription.DaySportBeanListEntity mAllBean;

    public void setAllBean(BeanFramentSportPrescription.DaySportBeanListEntity entity) {
        mAllBean = entity;
    }

    public BeanFramentSportPrescription.DaySportBeanListEntity getAllBean() {
        return mAllBean;
    }
}
