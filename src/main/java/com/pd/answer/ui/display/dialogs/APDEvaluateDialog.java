/*
 * Base dialog that rates a teacher with three buttons. onLoadedView binds the views, reads the
 * teacher id, activity and dialog type that the opener supplied through the three VParamKey keys,
 * and then wires the buttons. The first two buttons put a fixed score on one shared PDEvaluate and
 * pass it to the subclass's addEvaluate. The third button sends no score; it calls
 * starNextActivity and closes. Here the activity and dialog type are only logged, and they are
 * left protected so subclasses can read them.
 */
package com.pd.answer.ui.display.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.model.PDEvaluate;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public abstract class APDEvaluateDialog extends AVDialog {

    private ImageButton mBtnEvaluateOne;
    private ImageButton mBtnEvaluateTwo;
    private ImageButton mBtnEvaluateThree;

    private TextView mTxtTitle;

    /**
     * Key the opener uses to pass the rated teacher's id; the Long is unboxed into mTeacherId.
     */
    public final static VParamKey<Long> KEY_TEACHER_ID = new VParamKey<Long>(-1L);

    public final static VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);

    public final static VParamKey<Integer> KEY_DIALOG_TYPE = new VParamKey<Integer>(-1);

    protected long mTeacherId;

    protected AVActivity mAVActivity;

    protected int mDialogType;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.evaluate_dialog);
    }

    @Override
    protected void onLoadedView() {

        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mBtnEvaluateOne = (ImageButton) findViewById(R.id.btn_eva_one);
        mBtnEvaluateTwo = (ImageButton) findViewById(R.id.btn_eva_two);
        mBtnEvaluateThree = (ImageButton) findViewById(R.id.btn_eva_three);

        // These reads must come before onClickListener(), which copies mTeacherId into the
        // evaluation when it is built.
        mTeacherId = getTransmitData(KEY_TEACHER_ID);
        mAVActivity = getTransmitData(KEY_ACTIVITY);
        mDialogType = getTransmitData(KEY_DIALOG_TYPE);

        mTxtTitle.setText(getString(R.string.txt_evaluate_teacher));

        Log.d("AWEvaluateDialog", "mTeacherId =  " + mTeacherId);
        Log.d("AWEvaluateDialog", "mAVActivity =  " + mAVActivity);
        Log.d("AWEvaluateDialog", "mDialogType =  " + mDialogType);
        // 添加点击监听
        onClickListener();
    }

    private void onClickListener() {

        // One PDEvaluate is built per onLoadedView and captured by both score listeners, so each
        // click sets the score on the same object before it is handed on again.
        final PDEvaluate evaluate = new PDEvaluate();
        evaluate.setTeacherId(mTeacherId);

        mBtnEvaluateOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button one sends score 5. This listener does not close the dialog, so whether it
                // stays open is up to addEvaluate.
                evaluate.setEvaluate(5);
                addEvaluate(evaluate);
            }
        });

        mBtnEvaluateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button two sends score 3 and, like button one, leaves closing to addEvaluate.
                evaluate.setEvaluate(3);
                addEvaluate(evaluate);
            }
        });

        mBtnEvaluateThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next step is started before the dialog closes.
                starNextActivity();
                close();
            }
        });
    }

    protected abstract void starNextActivity();

    protected abstract void addEvaluate(PDEvaluate evaluate);
}
