/*
 * Supplies a password-recovery screen that subclasses finish: it inflates the forget_password
 * layout, sets the title from the txt_forget string, and passes the phone entry to onBtnFindClick
 * when the find button is tapped.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public abstract class AWForgetPasswordActivity extends WBaseActivity {
    private EditText mEdPhone;
    private Button mBtnFind;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.forget_password);
    }

    @Override
    protected void onLoadedView() {

        WTitleLayoutController.initTitle(this, getString(R.string.txt_forget), true);

        mEdPhone = (EditText)findViewById(R.id.ed_phone);
        mBtnFind = (Button)findViewById(R.id.btn_find);

        mBtnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so a blank entry reaches the subclass as an empty
                // string.
                onBtnFindClick(mEdPhone.getText().toString().trim());
            }
        });

    }

    protected abstract void onBtnFindClick(String phoneNumber);
}
