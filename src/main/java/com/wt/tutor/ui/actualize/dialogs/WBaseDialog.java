/*
 * Generic prompt dialog configured entirely through VParamKey transmit data: onLoadingView binds
 * the views and reads every key into fields, onLoadedView pushes those fields into the views, and
 * onClickListener wires the buttons. The first button always closes the dialog, the optional
 * second button fires the close listener, and a tap on the outer layout dismisses the dialog
 * unless app exit or KEY_BACK is set. Fields filled during loading are read only after it, so the
 * two lifecycle callbacks must run in that order.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

/**
 * 基础提示对话框
 */
public class WBaseDialog extends AVDialog {

    /**
     * 对话框内容
     * 0: 标题
     * 1：内容
     */
    public static final VParamKey<String[]> KEY_INFO = new VParamKey<String[]>(null);
    /**
     * 按钮标题
     * 0：确定按钮 1：取消按钮
     * 没有就为null
     */
    public static final VParamKey<String[]> KEY_BUTTONS = new VParamKey<String[]>(null);

    /**
     * 只有一个取消按钮时，使用的方法
     * true 不关闭页面  false 关闭页面
     */
    public static final VParamKey<Boolean> KEY_ONE_LISTENER = new VParamKey<Boolean>(false);

    /**
     * 是否需要退出程序
     * true 需要
     */
    public static final VParamKey<Boolean> KEY_APP_EXIT = new VParamKey<Boolean>(false);

    /**
     * 关闭时的监听
     */
    public static final VParamKey<IOnCloseListener> KEY_LISTENER = new VParamKey<IOnCloseListener>(null);

    /**
     * 是否响应返回键
     * true 不响应返回  默认false
     */
    public static final VParamKey<Boolean> KEY_BACK = new VParamKey<Boolean>(false);

    /**
     * 点击按钮是否关闭对话框
     * 默认true
     * 如果为false  使用监听时，需要手动关闭，
     */
    public static final VParamKey<Boolean> KEY_CLOSE = new VParamKey<Boolean>(true);

    /**
     * 对话框只有一个按钮，修改按钮的标题
     */
    public static final VParamKey<String> KEY_BUTTON = new VParamKey<String>(null);

    private String mTitle;  //对话框标题
    private String mMessage;    //对话框内容

    private String mOneBtnText; //提示框一个按钮标题
    /**
     * Stays null unless KEY_BUTTONS holds at least two entries, which keeps the second button
     * hidden.
     */
    private String mTwoBtnText; //提示框，两个按钮标题
    private IOnCloseListener mListener; //关闭界面的监听
    private boolean mAppExit; //是否退出程序
    /**
     * When true, the first button also runs ifClose, so the listener fires before the dialog
     * closes.
     */
    private boolean mOneListener; //提示框只有一个button 关闭的方法
    /**
     * Taken from KEY_BACK; in this class it only decides whether tapping lay_dialog dismisses the
     * dialog.
     */
    private boolean back;
    private boolean close;

    private TextView mTxtTitle;
    private TextView mTxtMessage;
    private Button mBtnOne;
    private Button mBtnTwo;
    private View mView;
    private RelativeLayout mLayDialog;


    @Override
    protected void onLoadingView() {
        setContentView(R.layout.base_dialog);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtMessage = (TextView) findViewById(R.id.txt_content);
        mView = findViewById(R.id.view_dialog);
        mBtnOne = (Button) findViewById(R.id.btn_one);
        mBtnTwo = (Button) findViewById(R.id.btn_two);
        mLayDialog = (RelativeLayout) findViewById(R.id.lay_dialog);

        // KEY_INFO must hold at least two entries: index 0 is the title and index 1 is the
        // message.
        String[] mInfoArray = getTransmitData(KEY_INFO);
        mTitle = mInfoArray[0];
        mMessage = mInfoArray[1];
        String[] mBtnArray = getTransmitData(KEY_BUTTONS);

        mListener = getTransmitData(KEY_LISTENER);
        mOneListener = getTransmitData(KEY_ONE_LISTENER);
        mAppExit = getTransmitData(KEY_APP_EXIT);
        String mBtn = getTransmitData(KEY_BUTTON);
        back = getTransmitData(KEY_BACK);
        close = getTransmitData(KEY_CLOSE);

        // Button titles are resolved here: KEY_BUTTONS {"OK","Cancel"} gives one "OK" and two
        // "Cancel"; with KEY_BUTTONS null, KEY_BUTTON is used, and if that is null too, the
        // txt_success string is used.
        if (mBtnArray == null) {
            {
                if (mBtn != null) {
                    mOneBtnText = mBtn;
                } else {
                    mOneBtnText = getString(R.string.txt_success);
                }
            }
        } else {
            if (mBtnArray.length >= 2) {
                mTwoBtnText = mBtnArray[1];
            }
            mOneBtnText = mBtnArray[0];
        }


    }

    @Override
    protected void onLoadedView() {

        mTxtTitle.setText(mTitle);
        mTxtMessage.setText(mMessage);
        mBtnOne.setText(mOneBtnText);
        // Starts non-cancelable; only the background tap handler turns cancel back on before
        // closing.
        setCancelable(false);

        // An empty or missing second title leaves the second button and its divider hidden, so the
        // dialog shows a single button.
        if (mTwoBtnText != null && !mTwoBtnText.equals("")) {

            mBtnTwo.setText(mTwoBtnText);
            mBtnTwo.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            // With two buttons the first one is recolored with the notice color to set it apart
            // from the second.
            mBtnOne.setTextColor(getResources().getColor(R.color.notice));
        }

        onClickListener();
    }

    private void onClickListener() {
        mBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOneListener) {
                    ifClose();
                }
                // With KEY_APP_EXIT set, finishAll runs after this close.
                if (mAppExit) {
                    close();
                    finishAll();
                }
                close();
            }
        });
        mBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifClose();
                Log.d("111111111","mOneListener = " + mOneListener);
            }
        });
        // The background tap is wired only when neither app exit nor KEY_BACK is set, so those
        // dialogs must be left through a button.
        if (!mAppExit && !back) {
            mLayDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCancelable(true);
                    close();
                }
            });
        }
    }

    /**
     * Runs the close listener first, then closes only when KEY_CLOSE is true (its default); with
     * false, the listener owner must close the dialog.
     */
    private void ifClose(){
        if (mListener != null) {
            mListener.onClose();
        }
        if (close) {
            close();
        }
    }

    /**
     * 只我了取消对话框的监听
     */
    public interface IOnCloseListener {
        void onClose();

    }
}
