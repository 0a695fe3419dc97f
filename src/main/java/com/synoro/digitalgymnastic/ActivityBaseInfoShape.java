/*
 * Lets the user pick a body shape from five radio buttons, each labelled with a body-fat
 * percentage range, and passes that range on to the archives screen. onCreate reads the customer's
 * gender and an incoming lower fat bound. When the gender is 2 it swaps in female images and
 * ranges, then preselects the matching button, and only after that installs the change listener,
 * so the preselection does not go through the listener. The chosen button is drawn shifted down by
 * OFFSET pixels, and mLastCheckedId tracks which button carries that shift so it can be undone on
 * the next change and in onStop. mFatBottom and mFatTop hold the bounds parsed from the chosen
 * button's text.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 体标延申页面
 *
 */
@ContentView(R.layout.activity_base_info_shape)
public class ActivityBaseInfoShape extends BaseActivity {

    @ViewInject(R.id.title)
    TextView mTitleText;

    @ViewInject(R.id.rg_shape)
    RadioGroup mRadioGroupShape;

    @ViewInject(R.id.rb_shape1)
    RadioButton mRadioButtonShape1;

    @ViewInject(R.id.rb_shape2)
    RadioButton mRadioButtonShape2;

    @ViewInject(R.id.rb_shape3)
    RadioButton mRadioButtonShape3;

    @ViewInject(R.id.rb_shape4)
    RadioButton mRadioButtonShape4;

    @ViewInject(R.id.rb_shape5)
    RadioButton mRadioButtonShape5;

    @ViewInject(R.id.tv_shape_descrption)
    TextView mTextViewShapeDesc;

    /**
     * Both bounds are reparsed from the chosen button's label on every selection and sent as
     * extras when the archives screen is opened.
     */
    private Integer mFatTop = 0;// 选择体型的脂肪上限

    private Integer mFatBottom = 0;// 选择体型的脂肪下限

    /**
     * Id of the button currently shifted down. It stays 0 until chooseShapeDown sets it, and the
     * listener treats 0 as meaning there is no earlier shift to undo.
     */
    private Integer mLastCheckedId = 0;

    /**
     * Pixel distance the chosen button moves down, used both as a view offset and as a top margin.
     */
    private static final int OFFSET = 15;

    private String mGender;// 性别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();

        int fatBottom = 0;
        // Gender is kept as a string and parsed with Integer.valueOf at each use, where it is
        // compared with 1 or 2.
        mGender = LocalDataUtils.readCustomer(this).getGender(); // 用户性别

        if (getIntent() != null) {
            // Defaults to 0 when the extra is absent, and chooseShapeDown maps 0 to the second
            // button.
            fatBottom = getIntent().getIntExtra("fatBottom", 0);
        }

        // Must run before chooseShapeDown, because the bounds are parsed from the button text and
        // the women's ranges replace the labels here.
        if (Integer.valueOf(mGender) == 2) {// 女性时
            setRadioButtonDrawable();// 设置按钮下方的图像
            setRadioButtonText(); // 设置按钮的文本信息
        }

        // Preselecting before the listener is set means chooseShapeDown sets mLastCheckedId and
        // the margin itself, rather than onCheckedChanged doing it.
        chooseShapeDown(fatBottom);
        setOnCheckedChangeListener();
    }

    private void initView() {
        mTitleText.setText(R.string.string_my_shape);
    }

    @Override
    protected void updateIfNeed() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the shift when the screen becomes visible, and onStop subtracts it again, so the
        // two calls must stay paired to keep the net shift at OFFSET across stop and start.
        mRadioGroupShape.findViewById(mLastCheckedId).offsetTopAndBottom(OFFSET);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mRadioGroupShape.findViewById(mLastCheckedId).offsetTopAndBottom(-OFFSET);
    }

    private void setOnCheckedChangeListener() {
        mRadioGroupShape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Undoes both kinds of shift on the previous button: the view offset, and the top
                // margin that chooseShapeDown gave the preselected button.
                if (mLastCheckedId != 0) { // 非初始选中状态取消上一个
                    mRadioGroupShape.findViewById(mLastCheckedId).offsetTopAndBottom(-OFFSET);
                    ((ViewGroup.MarginLayoutParams) mRadioGroupShape.findViewById(mLastCheckedId).getLayoutParams()).topMargin = 0;
                }

                mLastCheckedId = checkedId;// 保存checkedId
                mRadioGroupShape.findViewById(checkedId).offsetTopAndBottom(OFFSET); // 设置偏移设置选中

                /*
                 * 1.根绝性别设置信息的描述
                 */
                if (Integer.valueOf(mGender) == 1) {
                    // Any gender value other than 1 falls to the female descriptions.
                    changeManShapeDesc(checkedId);
                } else {
                    changeWomanShapeDesc(checkedId);
                }

                /*
                 * 2.设置波动的范围
                 */
                String str = (String) ((RadioButton) mRadioGroupShape.findViewById(checkedId)).getText();
                // Example: a female user choosing the third button reads "28%~32%", which gives
                // mFatTop 32 and mFatBottom 28.
                mFatTop = getTopValue(str);
                mFatBottom = getBottomValue(str);
            }

        });
    }

    private String getDigitalFromString(String str) {
        // Removes every non-digit, so "38%~42%" becomes "3842".
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    private Integer getBottomValue(String str) {
        String tempString = this.getDigitalFromString(str);
        // Takes the first two digits as the lower bound, which relies on each bound having exactly
        // two digits.
        tempString = tempString.substring(0, 2);
        return Integer.valueOf(tempString);
    }

    private Integer getTopValue(String str) {
        String tempString = this.getDigitalFromString(str);
        // Everything after the first two digits is the upper bound, so "3842" gives 42.
        tempString = tempString.substring(2);
        return Integer.valueOf(tempString);
    }

    /**
     * 根据脂肪下限去选择用户的体型信息
     *
     * @param fatBottom
     */
    private void chooseShapeDown(int fatBottom) {
        String str = null;
        // Each fat bound maps to one button. The values tested are all distinct, so at most one
        // branch runs. 28 and 23 pick different buttons by gender: 28 selects button 1 for men and
        // button 3 for women.
        if (38 == fatBottom) {
            mRadioButtonShape1.setChecked(true);
            str = (String) mRadioButtonShape1.getText();
            mLastCheckedId = R.id.rb_shape1;
        }
        if (28 == fatBottom) {
            if (Integer.valueOf(mGender) == 1) {// 男性
                mRadioButtonShape1.setChecked(true);
                str = (String) mRadioButtonShape1.getText();
                mLastCheckedId = R.id.rb_shape1;
            } else {// 女性
                mRadioButtonShape3.setChecked(true);
                str = (String) mRadioButtonShape3.getText();
                mLastCheckedId = R.id.rb_shape3;
            }
        }
        if (23 == fatBottom) {
            if (Integer.valueOf(mGender) == 1) {
                mRadioButtonShape2.setChecked(true);
                str = (String) mRadioButtonShape2.getText();
                mLastCheckedId = R.id.rb_shape2;
            } else {
                mRadioButtonShape4.setChecked(true);
                str = (String) mRadioButtonShape4.getText();
                mLastCheckedId = R.id.rb_shape4;
            }
        }
        // An absent extra (0) and 33 both select the second button.
        if (fatBottom == 0 || 33 == fatBottom) {
            mRadioButtonShape2.setChecked(true);
            str = (String) mRadioButtonShape2.getText();
            mLastCheckedId = R.id.rb_shape2;
        }
        if (19 == fatBottom || 10 == fatBottom) {
            mRadioButtonShape5.setChecked(true);
            str = (String) mRadioButtonShape5.getText();
            mLastCheckedId = R.id.rb_shape5;
        }
        if (14 == fatBottom) {
            mRadioButtonShape4.setChecked(true);
            str = (String) mRadioButtonShape4.getText();
            mLastCheckedId = R.id.rb_shape4;
        }
        if (18 == fatBottom) {
            mRadioButtonShape3.setChecked(true);
            str = (String) mRadioButtonShape3.getText();
            mLastCheckedId = R.id.rb_shape3;
        }
        // -2 is WRAP_CONTENT for both dimensions. The new params carry the OFFSET top margin,
        // which the listener resets to 0 once another button is chosen.
        RadioGroup.LayoutParams layout = new RadioGroup.LayoutParams(-2, -2);
        layout.setMargins(0, OFFSET, 0, 0);
        mRadioGroupShape.findViewById(mLastCheckedId).setLayoutParams(layout);
        mFatTop = getTopValue(str);
        mFatBottom = getBottomValue(str);
    }

    /**
     * 在性别为女时的 图片信息
     */
    private void setRadioButtonDrawable() {
        // 设置图像
        Drawable drawable1 = getResources().getDrawable(R.mipmap.woman_shape_1);
        Drawable drawable2 = getResources().getDrawable(R.mipmap.woman_shape_2);
        Drawable drawable3 = getResources().getDrawable(R.mipmap.woman_shape_3);
        Drawable drawable4 = getResources().getDrawable(R.mipmap.woman_shape_4);
        Drawable drawable5 = getResources().getDrawable(R.mipmap.woman_shape_5);

        // Each image goes in the bottom slot, so it appears below the button's text at its
        // intrinsic size.
        mRadioButtonShape1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
        mRadioButtonShape2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable2);
        mRadioButtonShape3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable3);
        mRadioButtonShape4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable4);
        mRadioButtonShape5.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable5);
    }

    /**
     * 在性别为女时对于 Text信息设置
     */
    private void setRadioButtonText() {
        // 女 ：
        mRadioButtonShape1.setText("38%~42%");
        // These labels are what getBottomValue and getTopValue parse, so each one must keep
        // two-digit bounds on both sides.
        mRadioButtonShape2.setText("33%~37%");
        mRadioButtonShape3.setText("28%~32%");
        mRadioButtonShape4.setText("23%~27%");
        mRadioButtonShape5.setText("19%~22%");
    }

    /**
     * 修改为女性时的描述信息
     */
    private void changeWomanShapeDesc(int checkedId) {
        // An id outside the five buttons leaves the current description unchanged.
        switch (checkedId) {
            case R.id.rb_shape1:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_woman_1));
                break;

            case R.id.rb_shape2:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_woman_2));
                break;

            case R.id.rb_shape3:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_woman_3));
                break;

            case R.id.rb_shape4:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_woman_4));
                break;

            case R.id.rb_shape5:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_woman_5));
                break;

            default:
                break;
        }
    }

    /**
     * 修改为男性时的描述信息
     */
    private void changeManShapeDesc(int checkedId) {
        switch (checkedId) {
            case R.id.rb_shape1:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_man_1));
                break;

            case R.id.rb_shape2:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_man_2));
                break;

            case R.id.rb_shape3:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_man_3));
                break;

            case R.id.rb_shape4:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_man_4));
                break;

            case R.id.rb_shape5:
                mTextViewShapeDesc.setText(getString(R.string.string_shape_desc_man_5));
                break;

            default:
                break;
        }
    }

    /**
     * ll_btn_left and btn_left both just close the screen.
     */
    @OnClick({R.id.ll_btn_left, R.id.btn_left, R.id.btn_check_my_archives})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_left:
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_check_my_archives:
                Intent intent = new Intent(this, ActivityBaseInfoArchives.class);
                // Passes the bounds of the current selection. They were already set at startup, so
                // they hold a range even if the user never changes the choice.
                intent.putExtra("mFatTop", mFatTop);
                intent.putExtra("mFatBottom", mFatBottom);
                startActivity(intent);
                // Records an analytics event and then closes this screen, so going back from the
                // archives screen does not return here.
                MobclickAgent.onEvent(this, "size_pv");
                finish();
                break;

            default:
                break;
        }
    }

}
