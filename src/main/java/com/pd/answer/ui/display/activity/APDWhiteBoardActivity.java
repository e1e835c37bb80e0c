/*
 * Base screen for a whiteboard. onLoadingView inflates the layout, and onLoadedView looks up the
 * toolbar buttons and wires each one to an abstract hook that a subclass implements; the back
 * button is the exception and calls finish directly. It also listens for the class-start
 * notification, whose payload is stored as the board, and then rebinds the button listeners.
 * Subclass hooks may run before that notification, while mMBoard is still null.
 */
package com.pd.answer.ui.display.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import framework.mevius.x.board.base.MBoard;
import framework.mevius.x.board.net.models.MBoardRect;
import framework.mevius.x.board.view.MBoardView;

import org.prilarex.utils.notification.IVNotificationListener;

public abstract class APDWhiteBoardActivity extends PDBaseActivity {
    /** 返回按钮 */
    protected ImageButton mBtnBack;
    /** 摄像按钮 */
    protected ImageButton mBtnCamera;

    protected ImageButton mBtnUp;

    protected ImageButton mBtnDown;
    /** 红色笔 */
    protected ImageButton mBtnPenRed;
    /** 蓝色笔 */
    protected ImageButton mBtnPenBlue;
    /** 黑色笔 */
    protected ImageButton mBtnPenBlack;

    private TextView mTxtPageCount;

    protected MBoard mMBoard;
    
    private ImageView mImgGuidePhoto;
    
    private boolean mIsFirst;

	private MBoardRect mBoardRect;
	private MBoardView mSurfaceView;
    
	/** 老师ID */
    private long mTeacherId;
    /** 教室ID */
    private long mClassRoomId;
    /** 教室类型 */
    private int mRoomType;
	private String TAG = APDWhiteBoardActivity.class.getSimpleName();
    @Override
    protected void onLoadingView() {
    	// The layout must be set here, before onLoadedView looks up its views. The push agent is
    	// told that the app started.
    	super.onLoadingView();
        setContentView(R.layout.whiteboard);
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onLoadedView() {
        // These lookups must come before onClickListener, which sets listeners on these fields.
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnPenRed = (ImageButton) findViewById(R.id.btn_pen1);
        mBtnPenBlue = (ImageButton) findViewById(R.id.btn_pen2);
        mBtnPenBlack = (ImageButton) findViewById(R.id.btn_pen3);
        mBtnCamera = (ImageButton) findViewById(R.id.btn_camera);
        mBtnUp = (ImageButton) findViewById(R.id.btn_up);
        mBtnDown = (ImageButton) findViewById(R.id.btn_down);
        mSurfaceView = (MBoardView) findViewById(R.id.surface);

        addListener(PDNotifyTag.START_CLASS, new IVNotificationListener() {

			@Override
			public void onNotify(String arg0, Object arg1) {
				// The payload is cast to MBoard, so any other payload type throws
				// ClassCastException.
				mMBoard = (MBoard) arg1;
				// Sets the same listeners again; each call replaces the previous listener on each
				// button.
				onClickListener();
			}
		});
        
        
        // Binds the buttons right away, so they work before a class starts.
        onClickListener();
    }
    
	/**
	 * Each listener logs and then either finishes the screen (back) or calls the matching abstract
	 * hook.
	 */
	private void onClickListener() {
    	// 返回
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "退出");
                // Closes this screen directly without going through a subclass hook.
                finish();
            }
        });
        // 摄像
        mBtnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "相机");
                onBtnCameraClick();
                
            }
        });
        // 上翻
        mBtnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "向上");
                onBtnUpClick();// 向上
            }

        });
        // 下翻
        mBtnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "向下");
                onBtnDownClick();// 向下
            }
        });
        // 红色笔点击
        mBtnPenRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "红笔");
                onBtnPenRedClick();
            }
        });
        // 蓝色笔点击
        mBtnPenBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "蓝笔");
                onBtnPenBlueClick();
            }
        });
        // 黑色笔点击
        mBtnPenBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "黑笔");
                onBtnPenBlackClick();
            }
        });
    }


    // 点击摄像
    protected abstract void onBtnCameraClick();

    // 向上
    protected abstract void onBtnUpClick();

    // 向下
    protected abstract void onBtnDownClick();

    // 红笔
    protected abstract void onBtnPenRedClick();

    // 蓝笔
    protected abstract void onBtnPenBlueClick();

    // 黑笔
    protected abstract void onBtnPenBlackClick();
}
