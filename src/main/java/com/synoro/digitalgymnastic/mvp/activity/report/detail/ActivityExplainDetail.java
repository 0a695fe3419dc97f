/*
 * Shows the title and explanation for one report section, chosen by the showNumber extra. The two
 * arrays are parallel, with index i holding section i+1, and the back button only finishes the
 * screen.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synoro.digitalgymnastic.BaseActivity;
import com.dorletix.enterprisedigital.R;

/**
 * 体测报告各部分的说明，showNumber 为详情页问号的序号：1 体能、2 身体成分、3 体型分析、4 节段肌肉、
 * 5 节段脂肪、6 营养评估、7 体重管理
 */
public class ActivityExplainDetail extends BaseActivity {
    /**
     * TITLES and EXPLAINS must keep the same length and order, because one index reads both
     * arrays.
     */
    private static final String[] TITLES = {"体能测试", "身体成分分析", "体型分析", "节段肌肉分析", "节段脂肪分析", "营养评估", "体重管理"};
    private static final String[] EXPLAINS = {
            "体能测试包括原地纵跳、握力、肺活量、反应速度、台阶测试、平衡能力和坐位体前屈等项目，每项按同年龄、同性别人群的标准打分，星越多表示该项能力越好。",
            "身体成分分析把体重分为水分、蛋白质、无机盐和脂肪等部分，并与标准范围比较，低于、处于或高于标准范围分别标出。",
            "体型分析根据体质指数(BMI)和体脂百分比判断体型，例如隐性肥胖、肥胖、标准、肌肉型或偏瘦等。",
            "节段肌肉分析分别测量左右上肢、躯干、左右下肢的肌肉量，与标准范围比较，可以看出身体各部分的肌肉是否均衡。",
            "节段脂肪分析分别测量左右上肢、躯干、左右下肢的脂肪量，与标准范围比较，可以看出脂肪主要分布在哪些部位。",
            "营养评估根据蛋白质、无机盐和体脂肪的量判断营养状况，分为正常、不足或过量。",
            "体重管理给出目标体重，以及达到目标需要增减的体重、脂肪和肌肉量，正数表示需要增加，负数表示需要减少。"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_detail);
        int _number = getIntent().getIntExtra("showNumber", 1);
        // Numbers outside the range fall back to the first section: 3 shows index 2, while 0 or 8
        // show index 0, and a missing extra defaults to 1, which is also index 0.
        int _index = _number >= 1 && _number <= TITLES.length ? _number - 1 : 0;
        ((TextView) findViewById(R.id.title)).setText(TITLES[_index]);
        ((TextView) findViewById(R.id.tv_explain)).setText(EXPLAINS[_index]);
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
