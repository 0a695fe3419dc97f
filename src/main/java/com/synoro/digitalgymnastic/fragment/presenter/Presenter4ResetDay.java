/*
 * Fills a rest-day page from a day entity; a null entity is ignored. The view gets the background
 * image URL, the content text and a click listener. On click, the listener records an analytics
 * event, stores the day number in shared preferences and opens ActivityWebView on the entity's
 * link prefixed with HttpConnectUtils.IP_WEB.
 */
package com.synoro.digitalgymnastic.fragment.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.synoro.digitalgymnastic.ActivityWebView;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.view.IRestView;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.umeng.analytics.MobclickAgent;

public class Presenter4ResetDay {
    private final IRestView mView;
    private final Context mContext;

    public Presenter4ResetDay(IRestView pView, Context pContext) {
        mView = pView;
        mContext = pContext;
    }

    public void inputView(BeanFramentSportPrescription.DaySportBeanListEntity pEntity) {
        if (pEntity!=null) {
            String _bgUrl = pEntity.getImageUrl();
            String _content = pEntity.getContent();
            String _link = pEntity.getUrl();

            int _dayNo = pEntity.getDayNo();

            // The entity's link is appended to IP_WEB, so it must not repeat that prefix; a null
            // link becomes the text "null" after the prefix.
            _link = HttpConnectUtils.IP_WEB+_link;

            mView.setBackground(_bgUrl);
            mView.setContent(_content);

            final String final_link = _link;
            View.OnClickListener _linkListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(mContext, "leisuretime_pv");

                    // Records which rest day was opened before the web view starts.
                    UtilsSharePreference.getInstance().saveWhenIntoRestWebViewWhatItem(_dayNo);

                    // The title is passed as an empty string, and the url extra is the prefixed
                    // link built above.
                    mContext.startActivity(new Intent(mContext, ActivityWebView.class)
                            .putExtra("title", "")
                            .putExtra("url", final_link));
                }
            };

            mView.setOnClick(_linkListener);
        }
    }
}
