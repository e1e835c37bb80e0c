/*
 * Shows a wait dialog whose label displays the string passed in under KEY_TEXT, and which reports
 * itself as not cancelable.
 */
package com.pd.answer.wiget;

import android.widget.TextView;

import com.pd.answer.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class PDWaitDialog extends AVDialog{
    public final static VParamKey<String> KEY_TEXT = new VParamKey<String>("");

    private TextView mTextView;
    private String mTxt;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.wait_dialog);
    }

    @Override
    protected void onLoadedView() {
        // txt_wait can be found only once onLoadingView has set wait_dialog as the content view.
        mTextView = (TextView)findViewById(R.id.txt_wait);
        mTxt = getTransmitData(KEY_TEXT);
        mTextView.setText(mTxt);
    }



    public void setText(String text){
        mTxt = text;
    }

    @Override
    public boolean isCancelable() {
        // Always false, whatever text is shown.
        return false;
    }


}
