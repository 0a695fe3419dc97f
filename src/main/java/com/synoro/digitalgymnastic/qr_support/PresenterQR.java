/*
 * Sends scanned QR text to the model after a network check and reacts to Otto bus events for the
 * reply. On success it reads a BeanQRinfo: code 0 opens its URL in ActivityWebViewToHtml and
 * closes the scan screen, any other code shows an invalid-code tip. Failures show an error toast
 * and ask the user to scan again. Its own mContext copy of the constructor context is used for the
 * network check and for starting the web page.
 */
package com.synoro.digitalgymnastic.qr_support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.utils.NetworkUtil;
import com.squareup.otto.Subscribe;

public class PresenterQR extends BasePresenter<IModelQR,IViewQR> implements IPresenterQR {
    /**
     * Holds the context given at construction; ActivityStartQR passes itself, so startActivity
     * runs from an activity.
     */
    private Context mContext ;
    public PresenterQR(IModelQR pModel, IViewQR pView, Context pContext) {
        super(pModel, pView, pContext);
        mContext = pContext ;
    }

    @Override
    public void getQEResultFromServer(String qrinfo) {
        // Offline, no request is made and the tip is shown instead.
        if (NetworkUtil.isNetwork(mContext)){
           getModel().getQRresultFormServer(qrinfo);
        }else getView().setTipTextState("当前网络不可用,\n请检查网络设置!",true);
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent){
        if (pEvent != null){
            String str = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            if (!TextUtils.isEmpty(_taskType)) {
                Object _data = pEvent.getInfo();
                // Any success event with a task type is treated as a QR reply.
                if (str.equals(EventId.EVENT_ID_SUCCESS)){
                    getView().onDismissDialog();
                    // Exceptions from handling the reply, such as a cast failure when the bean is
                    // another type, are printed and swallowed after the dialog is already
                    // dismissed.
                    try{
                    onQRinfoSuccess(pEvent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (str.equals(EventId.EVENT_ID_FAILED)){
                    getView().onShowErrorToast();
                    getView().onDismissDialog();
                    getView().setTipTextState("网络请求失败,\n请重新扫一扫!",true);
                }else if (str.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)){
                    getView().onDismissDialog();
                }else if (str.equals(EventId.EVENT_ID_NEED_RELOGIN)){
                    getView().onDismissDialog();
                    if (_data instanceof  Context)
                        onServerTellNeedRelogin(_taskType,(Context) _data);
                }
            }
        }
    }
    private void onQRinfoSuccess(BaseEvent pEvent){
        BeanQRinfo _bean = (BeanQRinfo) pEvent.getBean();
        if (_bean != null){
            // Only code 0 opens the page; a null bean does nothing at all.
            if (_bean.getCode() == 0){
                //打开网页显示信息
                getView().setTipTextState("",false);
                // The page gets the reply's URL under "load_url" and display_title set to true.
                mContext.startActivity(new Intent(mContext,ActivityWebViewToHtml.class)
                .putExtra("load_url",_bean.getUrl()).putExtra("display_title",true));
                // Closing the scan screen means going back from the web page skips it.
                getView().finishView();
            }else {
                getView().setTipTextState("无效二维码",true);
            }
        }
    }
}
