/*
 * Runs the first registration step by reading the phone and code fields and passing them to the
 * subclass hooks along with a countdown runnable. getCode disables the verification button and
 * starts a countdown of roughly 120 seconds through postRunnable, which shows the remaining
 * seconds on the button. The views are assigned in onLoadedView, so the click handlers and getCode
 * depend on it having run first.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

public abstract class APDRegisterFirstActivity extends PDBaseActivity {

  private EditText mEdtPhone;
  protected EditText mEdtCode;
  private Button mBtnNext;
  /**
   * Because this field is static, it is shared by every instance and holds the button from the
   * most recent onLoadedView.
   */
  private static Button mBtnCode;

  /**
   * These are the remaining countdown seconds, and onRecovery sets them back to 120.
   */
  private int mResidueSecond = 120;

  private String mStrVerification = "";
  private String mTxtPhone = "";
  private String mTxtCode = "";

  @Override
  protected void onLoadingView() {
    setContentView(R.layout.register_first);
    PushAgent.getInstance(getContext()).onAppStart();
  }

  @Override
  protected void onLoadedView() {
    PDTitleLayoutController.initTitle(this, getString(R.string.txt_register), true);
    mStrVerification = getString(R.string.txt_get_code);
    mEdtPhone = (EditText) findViewById(R.id.et_phone_number);
    mEdtCode = (EditText) findViewById(R.id.et_verification);
    mBtnNext = (Button) findViewById(R.id.btn_next);
    mBtnCode = (Button) findViewById(R.id.btn_verification);
    mBtnCode.setText(mStrVerification);
    onClickListener();
  }

  /**
   * 按钮点击事件
   */
  private void onClickListener() {
    mBtnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTxtPhone = mEdtPhone.getText().toString().trim();
        mTxtCode = mEdtCode.getText().toString().trim();
        onBtnNextClick(mTxtPhone, mTxtCode, mRunnable);
      }
    });
    mBtnCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mTxtPhone = mEdtPhone.getText().toString().trim();
        // The trimmed code is stored here, but only the phone is passed to onBtnCodeClick.
        mTxtCode = mEdtCode.getText().toString().trim();
        onBtnCodeClick(mTxtPhone, mRunnable);
      }
    });
  }

  public void onRecovery() {
    mBtnCode.setText(getString(R.string.txt_get_code_again));
    mResidueSecond = 120;
    mBtnCode.setEnabled(true);
  }

  public void getCode() {
    mBtnCode.setEnabled(false);
    // The starting value is shown at once, and the runnable first fires 1000 ms later.
    mBtnCode.setText(mResidueSecond + getString(R.string.second));
    postRunnable(mRunnable, 1000);
  }

  Runnable mRunnable = new Runnable() {

    @Override
    public void run() {
      // From 120, each tick decrements and reposts itself, so at 2 the value becomes 1, "1" is
      // shown, and the runnable reposts. On the next tick the value is 1, so onRecovery re-enables
      // the button. A value below 1 falls through both branches and stops the loop.
      if (mResidueSecond > 1) {
        mResidueSecond--;
        mBtnCode.setText(mResidueSecond + getString(R.string.second));
        mBtnCode.setEnabled(false);
        postRunnable(this, 1000);
      } else if(mResidueSecond == 1){
        onRecovery();
      }
    }
  };

  protected abstract void onBtnNextClick(String phone, String code, Runnable mRunnable);

  protected abstract void onBtnCodeClick(String phone, Runnable mRunnable);
}
