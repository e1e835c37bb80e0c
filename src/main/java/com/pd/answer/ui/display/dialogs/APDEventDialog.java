/*
 * Sign-up form dialog for an on-site event. It has nine subject checkboxes, name and phone fields,
 * a close button and a submit button. Close only dismisses the dialog. Submit trims the two text
 * fields and builds a list holding one fixed label for each checked subject. It then passes all
 * three to the subclass's onBtnSubmitClick and does no checking of its own.
 */
package com.pd.answer.ui.display.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.wt.tutor.R;

import java.util.ArrayList;

import org.prilarex.mobile.ui.AVDialog;

/**
 * 现场活动
 * 
 */
public abstract class APDEventDialog extends AVDialog {

    /**
     * 关闭
     */
    private Button mBtnClose;
    /**
     * 数学类型
     */
    private CheckBox mCbMath;
    /**
     * 语文类型
     */
    private CheckBox mCbChinese;
    /**
     * 英语类型
     */
    private CheckBox mCbEnglish;
    /**
     * 物理类型
     */
    private CheckBox mCbPhysics;
    /**
     * 化学类型
     */
    private CheckBox mCbChemistry;
    /**
     * 生物类型
     */
    private CheckBox mCbBiology;
    /**
     * 历史类型
     */
    private CheckBox mCbHistory;
    /**
     * 地理类型
     */
    private CheckBox mCbGeography;
    /**
     * 政治类型
     */
    private CheckBox mCBPolitics;
    /**
     * 姓名
     */
    private EditText mEdName;
    /**
     * 电话
     */
    private EditText mEdPhone;
    /**
     * 提交按钮
     */
    private Button mBtnSubmit;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.event_dialog);
    }

    @Override
    protected void onLoadedView() {
        // All widgets are bound here, so the listeners below depend on onLoadedView having run.
        mBtnClose = (Button) findViewById(R.id.btn_close);
        mCbMath = (CheckBox) findViewById(R.id.cb_math);
        mCbChinese = (CheckBox) findViewById(R.id.cb_chinese);
        mCbEnglish = (CheckBox) findViewById(R.id.cb_english);
        mCbPhysics = (CheckBox) findViewById(R.id.cb_physics);
        mCbChemistry = (CheckBox) findViewById(R.id.cb_chemistry);
        mCbBiology = (CheckBox) findViewById(R.id.cb_biology);
        mCbHistory = (CheckBox) findViewById(R.id.cb_history);
        mCbGeography = (CheckBox) findViewById(R.id.cb_geography);
        mCBPolitics = (CheckBox) findViewById(R.id.cb_politics);
        mEdName = (EditText) findViewById(R.id.ed_name);
        mEdPhone = (EditText) findViewById(R.id.ed_phone);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        // Closing sends nothing, and whatever was entered is dropped.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed but not validated, so an empty field arrives as an empty
                // string.
                String name = mEdName.getText().toString().trim();
                String phone = mEdPhone.getText().toString().trim();
                // A new list is built for each click, so if nothing is checked the subclass gets
                // an empty list rather than null.
                ArrayList<String> subject = new ArrayList<String>();
                // Each box is tested on its own, not as else-if, so any mix of subjects is
                // collected. The order is always math, Chinese, English, physics, chemistry,
                // biology, history, geography, politics. For example, checking English and history
                // gives a two-element list with English's label first.
                if (mCbMath.isChecked()) {
                	subject.add("\ufffd\ufffd\u0467");
                } if (mCbChinese.isChecked()) {
                    subject.add("\ufffd\ufffd\ufffd\ufffd");
                } if (mCbEnglish.isChecked()) {
                	subject.add("\u04e2\ufffd\ufffd");
                } if (mCbPhysics.isChecked()) {
                	subject.add("\ufffd\ufffd\ufffd\ufffd");
                } if (mCbChemistry.isChecked()) {
                	subject.add("\ufffd\ufffd\u0467");
                } if (mCbBiology.isChecked()) {
                	subject.add("\ufffd\ufffd\ufffd\ufffd");
                } if (mCbHistory.isChecked()) {
                	subject.add("\ufffd\ufffd\u02b7");
                } if (mCbGeography.isChecked()) {
                	subject.add("\ufffd\ufffd\ufffd\ufffd");
                } if (mCBPolitics.isChecked()) {
                	subject.add("\ufffd\ufffd\ufffd\ufffd");
                }
                // The dialog stays open after submitting, so closing is up to the subclass.
                onBtnSubmitClick(name, phone, subject);
            }
        });
    }

    /**
     * Receives the trimmed name and phone and the labels of the checked subjects, in checkbox
     * order.
     */
    protected abstract void onBtnSubmitClick(String name, String phone, ArrayList<String> subject);
}
