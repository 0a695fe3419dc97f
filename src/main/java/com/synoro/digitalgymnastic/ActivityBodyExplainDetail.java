/*
 * Shows the name, description and image for one body-measurement item fetched from the server.
 * init sends the item's type, taken from the launching intent, through BaseDao. When BaseActivity
 * reports success through onRequestSuccess, the result bean is read from that same BaseDao and
 * shown.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanBodyInfo;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_body_explain_detail)
public class ActivityBodyExplainDetail extends BaseActivity {
    private BaseDao mBaseDao;
    private BeanBodyInfo mBodyInfo;
    @ViewInject(R.id.img_body)
    private ImageView mImgBody;
    @ViewInject(R.id.tv_body)
    private TextView mTvBody;
    @ViewInject(R.id.tv_body_explain)
    private TextView mTvBodyExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        // Falls back to -1 when the launcher gives no type, and the request is still sent with
        // that value.
        int mType = getIntent().getIntExtra("type", -1);
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is a JSON object of the form {"type": n}.
            jsonObject.put("type", mType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBaseDao = new BaseDao(this, this);
        mBaseDao.GetBodyInfo(jsonObject.toString());
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // The bean is read only after the request succeeds, and showData depends on it being
        // filled.
        mBodyInfo = mBaseDao.getBeanBodyInfo();
        showData();
    }

    private void showData() {
        mTvBody.setText(mBodyInfo.getName());
        mTvBodyExplain.setText(mBodyInfo.getDescribe());
        setTitleImg(mBodyInfo.getType(), mImgBody);
    }

    @Override
    protected void updateIfNeed() {

    }

    /**
     * A type with no branch below leaves the image view showing whatever it held before.
     */
    private void setTitleImg(int type, ImageView img) {
        //1:BMI;4:骨量;5:肌肉;6:内脏脂肪;7:身体水分;8:体重;9:身体脂肪;10:基础代谢
        if (type == 1) {
            img.setImageResource(R.mipmap.img_body_explain_bmi);
        } else if (type == 4) {
            img.setImageResource(R.mipmap.img_body_explain_guliang);
        } else if (type == 5) {
            img.setImageResource(R.mipmap.img_body_explain_jiroulv);
        } else if (type == 6) {
            img.setImageResource(R.mipmap.img_body_explain_neizangzhifang);
        } else if (type == 7) {
            img.setImageResource(R.mipmap.img_body_explain_shentishuifen);
        } else if (type == 8) {
            img.setImageResource(R.mipmap.img_body_explain_tizhong);
        } else if (type == 9) {
            img.setImageResource(R.mipmap.img_body_explain_shentizhifang);
        } else if (type == 10) {
            img.setImageResource(R.mipmap.img_body_explain_jichudaixie);
        }

    }

}
