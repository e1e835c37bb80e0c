/*
 * Base screen for a phone-number sign-up: it sets the mother_day layout, looks up the phone field,
 * buttons, hint text and checkbox, shows a rescaled top banner, and routes button clicks to
 * abstract hooks that subclasses implement. The layout set in onLoadingView must be in place
 * before onLoadedView looks up views.
 */
package com.wt.tutor.ui.display.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.utillites.WPictureFitXYUtils;

public abstract class AWMotherDayActivity extends WBaseActivity {

    // 手机号码输入框
    private EditText mEdPhone;

    // 提交按钮
    private Button mBtnSubmit;

    // 注册活动号码
    private TextView mTxtPhone;

    // 活动规则查看
    private Button mBtnLook;

    // 复选框
    private CheckBox mCbKonw;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.mother_day);
    }

    @Override
    protected void onLoadedView() {

        // 手机号码
        mEdPhone = (EditText) findViewById(R.id.ed_phone);
        // 提交按钮
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        // 号码提示语
        mTxtPhone = (TextView) findViewById(R.id.txt_mother_phone);
        // 规则遵守
        mCbKonw = (CheckBox) findViewById(R.id.cb_rule);
        // 规则查看
        mBtnLook = (Button) findViewById(R.id.btn_rules);

        // 显示图片顶部
        ImageView mImgTop = (ImageView) findViewById(R.id.img_top);
        Bitmap mBitmapTop = BitmapFactory.decodeResource(getResources(), R.drawable.img_mother_top);
        // The decoded banner goes through scaleImg, and only the returned bitmap is displayed.
        Bitmap newBitmapTop = new WPictureFitXYUtils().scaleImg(getContext(), mBitmapTop, false);
        mImgTop.setImageBitmap(newBitmapTop);


        // 监听按钮
        onBtnClick();

    }

    /**
     * Runs after the fields are assigned, so the listeners capture bound views.
     */
    private void onBtnClick() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so " 138 " arrives as "138"; an empty field
                // yields an empty string, unchecked here.
                onBtnSubmitClick(mEdPhone.getText().toString().trim());
            }
        });

        mBtnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnLookClick();
            }
        });
    }

    /**
     * Receives the trimmed phone text without any validation.
     */
    protected abstract void onBtnSubmitClick(String phone);

    protected abstract void onBtnLookClick();

}
