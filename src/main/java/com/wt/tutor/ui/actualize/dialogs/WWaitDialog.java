/*
 * Non-cancelable waiting dialog that shows a single line of text. That text is read from KEY_TEXT,
 * which defaults to an empty string, once the view has loaded.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class WWaitDialog extends AVDialog {

    private TextView mTextView;

    public static final VParamKey<String> KEY_TEXT = new VParamKey<>("");

    private String mTxt;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.wait_dialog);

    }

    protected void onLoadedView() {
        mTextView = (TextView) findViewById(R.id.txt_wait);
        mTxt = getTransmitData(KEY_TEXT);
        mTextView.setText(mTxt);
    }

    /**
     * Only updates mTxt; onLoadedView overwrites mTxt from KEY_TEXT and is the only place the
     * TextView is set.
     */
    public void setText(String s) {
        mTxt = s;
    }


    /**
     * Always false, so this dialog reports that it cannot be cancelled.
     */
    public boolean isCancelable() {
        return false;
    }

}
