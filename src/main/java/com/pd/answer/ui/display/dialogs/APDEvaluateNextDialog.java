/*
 * Second-step teacher rating dialog with two buttons. Both buttons send score 1 through
 * addEvaluate, with feedback 0 for the clear button and 1 for the attitude button. It reads the
 * same three transmitted values as the first rating dialog, but keeps them private. Once the
 * subclass has its result, it should call addEvaluateSuccess or addEvaluateFail. With dialog type
 * 1, either call finishes the activity the opener passed in.
 */
package com.pd.answer.ui.display.dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.model.PDEvaluate;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public abstract class APDEvaluateNextDialog extends AVDialog {

    private ImageButton mBtnClear;
    private ImageButton mBtnAttitude;

    private TextView mTxtTitle;

    public final static VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(-1L);

    public final static VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);

    public final static VParamKey<Integer> KEY_DIALOG_TYPE = new VParamKey<Integer>(-1);

    private long mTeacherId;

    private AVActivity mAVActivity;

    private int mDialogType;

    public static final String TAG = "AWEvaluateNextDialog";

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.evaluate_next_dialog);
    }

    @Override
    protected void onLoadedView() {
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mBtnClear = (ImageButton) findViewById(R.id.btn_clear);
        mBtnAttitude = (ImageButton) findViewById(R.id.btn_attitude);

        mTeacherId = getTransmitData(KEY_TEACHER_ID);
        mAVActivity = getTransmitData(KEY_ACTIVITY);
        mTxtTitle.setText(getString(R.string.txt_evaluate_teacher));
        // mDialogType is read here and used only by addEvaluateSuccess and addEvaluateFail.
        mDialogType = getTransmitData(KEY_DIALOG_TYPE);

        onClickListener();
    }

    private void onClickListener() {

        // Built after mTeacherId is set, so the teacher id it carries is the transmitted one. Both
        // listeners share and overwrite this same object.
        final PDEvaluate evaluate = new PDEvaluate();
        evaluate.setTeacherId(mTeacherId);

        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear button sends score 1 with feedback 0. The attitude button below
                // differs only in sending feedback 1.
                evaluate.setEvaluate(1);
                evaluate.setFeedback(0);
                addEvaluate(evaluate);
            }
        });

        mBtnAttitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                evaluate.setEvaluate(1);
                evaluate.setFeedback(1);
                addEvaluate(evaluate);
            }
        });
    }

    /**
     * Dialog type 1 finishes the activity passed under KEY_ACTIVITY, and any other type leaves it
     * running. This method does not close the dialog itself.
     */
    public void addEvaluateSuccess() {
        if(mDialogType == 1) {
            mAVActivity.finish();
        }
    }

    /**
     * Identical to addEvaluateSuccess, so a failed submission ends the activity in the same way.
     */
    public void addEvaluateFail() {
        if(mDialogType == 1) {
            mAVActivity.finish();
        }
    }

    protected abstract void addEvaluate(PDEvaluate evaluate);

}
