/*
 * Drives the first registration page: reading the phone number and verification code and running a
 * countdown on the get-code button. Both buttons pass trimmed input and the shared countdown
 * runnable to abstract handlers, which decide what to do. A subclass calls getCode() to disable
 * the button and start the countdown. onRecovery() ends it by re-enabling the button and resetting
 * the counter.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

/**
 * 注册第一页；
 */
public abstract class AWRegisterFirstActivity extends WBaseActivity {
    private EditText mEditPhone;
    private EditText mEditCode;

    private Button mBtnNext;
    private Button mBtnCode;
    /**
     * Seconds left on the countdown; the runnable counts it down and onRecovery puts it back to
     * 120.
     */
    private int residueSecond = 120;
    private String verificationString = "";
    private String mTxtPhone = "";
    private String mTxtCode = "";
    @Override
    protected void onLoadingView() {
        setContentView(R.layout.register_first);
    }

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this,getString(R.string.txt_register),true);
        verificationString = getString(R.string.txt_get_code);

        mEditPhone = (EditText) findViewById(R.id.et_phone_number);
        mEditCode = (EditText) findViewById(R.id.et_verification);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnCode = (Button) findViewById(R.id.btn_verification);
        mBtnCode.setText(verificationString);
        onClickListener();
    }



    /**
     * 事件监听；
     */
    private void onClickListener() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is read and trimmed at click time, so the handler always gets the current
                // field contents.
                mTxtPhone = mEditPhone.getText().toString().trim();
                mTxtCode = mEditCode.getText().toString().trim();
                //数据校验；
                onBtnNextClick(mTxtPhone, mTxtCode, mRunnable);
            }
        });


        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTxtPhone = mEditPhone.getText().toString().trim();
                mTxtCode = mEditCode.getText().toString().trim();
                //点击获取验证码；
                onBtnCodeClick(mTxtPhone, mRunnable);
            }
        });
    }
    /**
     * Each run lowers the counter by one and reposts itself a second later. From 120, after the
     * step that shows 1, the next run calls onRecovery, about 120 seconds after getCode posted it.
     * A counter of zero or less stops the chain without recovering.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (residueSecond > 1) {
                residueSecond --;
                mBtnCode.setText(residueSecond + getString(R.string.second));
                postRunnable(this,1000);
            } else if (residueSecond == 1) {
                onRecovery();
            }
        }
    };
    /**
     *表示获取验证码时被调用；
     * @param phone 手机号；
     */
    protected abstract void onBtnCodeClick(String phone, Runnable runnable);

    /**
     * 下一步时的函数处理；
     * @param phone 手机号；
     * @param code 验证码；
     */
    protected abstract void onBtnNextClick(String phone, String code, Runnable runnable);


    /**
     * 倒计时结束，恢复获取验证码按钮；
     */
    public void onRecovery() {
        mBtnCode.setText(getString(R.string.txt_get_code_again));
        residueSecond = 120;
        mBtnCode.setEnabled(true);
    }

    /**
     * 获取验证码;
     */
    public void getCode() {
        // Disabling the button first keeps it from being pressed again while the countdown runs;
        // the first repost comes a second later.
        mBtnCode.setEnabled(false);
        mBtnCode.setText(residueSecond + getString(R.string.second));
        //开启倒计时；
        postRunnable(mRunnable, 1000);
    }
}
