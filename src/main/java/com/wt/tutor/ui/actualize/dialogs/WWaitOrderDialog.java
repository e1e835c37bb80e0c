/*
 * Fixed notice dialog: it shows the txt_dialog_default string as its title and closes when its one
 * button is tapped. Views are looked up in onLoadingView and filled in onLoadedView, so the
 * lookups must run first.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;

public class WWaitOrderDialog extends AVDialog {

    private Button mButton;
    private TextView mTxtTitle;


    @Override
    protected void onLoadingView() {
        setContentView(R.layout.wait_order_dialog);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mButton = (Button) findViewById(R.id.btn_one);

    }

    @Override
    protected void onLoadedView() {
        mTxtTitle.setText(getResources().getString(R.string.txt_dialog_default));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }
}
