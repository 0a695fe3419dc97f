/*
 * A fragment that renders a rest day in a sport prescription as the passive view of a presenter.
 * The host stores the day entity with setAllBean. onCreateView injects the views and builds the
 * presenter, and onActivityCreated passes the entity to it. The presenter then fills in the text
 * and background image and sets a click handler on the whole layout.
 */
package com.synoro.digitalgymnastic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.presenter.Presenter4ResetDay;
import com.synoro.digitalgymnastic.fragment.view.IRestView;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FragmentRestDay extends BaseFragment implements IRestView {
    private Presenter4ResetDay mPresenter;
    private BeanFramentSportPrescription.DaySportBeanListEntity mEntity;
    @ViewInject(R.id.textView13)
    TextView mContent;
    @ViewInject(R.id.id_bg_img)
    ImageView mCircleImageView;
    @ViewInject(R.id.id_layout_reset_bg)
    RelativeLayout mRelativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.layout_fragment_reset_day, container, false);
        ViewUtils.inject(this, view);
        // Built before onActivityCreated, where initData uses it.
        mPresenter = new Presenter4ResetDay(this, getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();

    }

    private void initData() {
        // Passes null when setAllBean was never called.
        mPresenter.inputView(mEntity);
    }

    void initView() {

    }

    @Override
    public void updateIfNeed() {

    }

    @Override
    public void setBackground(String pPath) {
        // A null path sets the default picture as a background. Otherwise the image loads from
        // IP_WEB plus the path, with the same default shown while loading and on failure.
        if (pPath != null) {
            BitmapUtils _bitmapUtils = UtilBitmapHelp.getInstance();
            _bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_default_load_pic);
            _bitmapUtils.configDefaultLoadingImage(R.mipmap.img_default_load_pic);
            String imageUrl = HttpConnectUtils.IP_WEB + pPath;
            _bitmapUtils.display(mCircleImageView, imageUrl);
        } else {
            mCircleImageView.setBackgroundResource(R.mipmap.img_default_load_pic);
        }
    }

    @Override
    public void setContent(String pContent) {
        mContent.setText(pContent);
    }

    @Override
    public void setOnClick(View.OnClickListener pListenter) {
        // The listener covers the whole rest-day layout, not a single button.
        mRelativeLayout.setOnClickListener(pListenter);
    }

    /**
     * Must be called before onActivityCreated for the presenter to receive the entity.
     */
    public void setAllBean(BeanFramentSportPrescription.DaySportBeanListEntity pEntity) {
        mEntity = pEntity;
    }

    public BeanFramentSportPrescription.DaySportBeanListEntity getEntity() {
        return mEntity;
    }
}
