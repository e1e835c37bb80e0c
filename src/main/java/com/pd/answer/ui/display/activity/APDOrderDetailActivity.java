/*
 * Abstract order-detail screen that subclasses fill in through four hooks: the order id, the time
 * and state texts, and the delete action. onLoadingView reads from the transmitted data whether
 * the order is paid. onLoadedView uses that flag to hide the delete button, then binds the texts
 * and wires the button to onBtnDeleteClick.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParamKey;

/**
 * 订单详情页面
 */
public abstract class APDOrderDetailActivity extends PDBaseActivity {
    public static final VParamKey<Boolean> IS_HAVE_PAY = new VParamKey<Boolean>(null);
    /**
     * The initial true is replaced by the transmitted value in onLoadingView.
     */
    private boolean mIsPayOrder = true;//true 代表已付款订单；false 代表未付款订单
    private TextView mTxtId;
    private TextView mTxtTime;
    private TextView mTxtState;
    private Button mBtnDelete;

    @Override
    protected void onLoadingView() {
        setContentView(R.layout.order_detail);

        //友盟推送统计app活跃
        PushAgent.getInstance(getContext()).onAppStart();

        // Assigning the Boolean to a primitive field unboxes it, so a null result throws
        // NullPointerException.
        mIsPayOrder = getTransmitData(IS_HAVE_PAY);
    }

    @Override
    protected void onLoadedView() {
        PDTitleLayoutController.initTitle(this, getString(R.string.title_detail), true);
        mTxtId = (TextView) findViewById(R.id.txt_id);
        mTxtTime = (TextView) findViewById(R.id.txt_time);
        mTxtState = (TextView) findViewById(R.id.txt_state);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        // For a paid order the delete button is hidden with GONE, which also frees its space in
        // the layout.
        if (mIsPayOrder){
            mBtnDelete.setVisibility(View.GONE);
        }

        /** 单号 */
        long oldId = getOrderId();
        // The displayed id is the raw id with a "WTPD" prefix, so id 1024 becomes "WTPD1024".
        String newId = "WTPD" + oldId;
        mTxtId.setText(newId);

        /** 下单时间 */
        mTxtTime.setText(getOrderTime());

        /** 支付状态 */
        mTxtState.setText(getOrderState());

        /** 删除按钮*/
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtnDeleteClick();
            }
        });
    }

    /**
     * 获取订单ID
     */
    protected abstract long getOrderId();

    /**
     * 获取订单日期
     */
    protected abstract String getOrderTime();

    /**
     * 获取订单状态
     */
    protected abstract String getOrderState();

    /**
     * 删除按钮单击事件
     */
    protected abstract void onBtnDeleteClick();
}
