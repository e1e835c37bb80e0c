/*
 * Base dialog that shows the add_three_dialog layout with a single close button. Pressing that
 * button runs the subclass's commit hook and then closes the dialog.
 */
package com.pd.answer.ui.display.dialogs;

import android.view.View;
import android.widget.ImageButton;

import com.pd.answer.R;

import org.prilarex.mobile.ui.AVDialog;

public abstract class APDAddThreeHoursDialog extends AVDialog {

    private ImageButton mBtnClose;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.add_three_dialog);
    }

    @Override
    protected void onLoadedView() {
        mBtnClose = (ImageButton) findViewById(R.id.btn_close_dialog);

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
                close();
            }
        });

    }

    /**
     * Subclass hook that runs on each close-button press, just before close().
     */
    protected abstract void commit();
}
