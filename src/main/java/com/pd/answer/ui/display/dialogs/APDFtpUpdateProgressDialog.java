/*
 * Dialog that shows a round progress bar and is made non-cancelable, so callers keep it up for the
 * whole upload and push progress values through setProgressState.
 */
package com.pd.answer.ui.display.dialogs;

import com.wt.tutor.R;
import com.pd.answer.wiget.PDRoundProgressBar;

import org.prilarex.mobile.ui.AVDialog;

public class APDFtpUpdateProgressDialog extends AVDialog {

    private PDRoundProgressBar mProgressBar;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.ftp_progress);
    }

    @Override
    protected void onLoadedView() {
        mProgressBar = (PDRoundProgressBar) findViewById(R.id.ftp_progress);
        setCancelable(false);
    }

    /**
     * Works only after onLoadedView has bound mProgressBar, and passes the value straight to the
     * bar.
     */
    public void setProgressState(int progress) {
        mProgressBar.setProgress(progress);
    }
}
