/*
 * Screen for paid orders, built on the same paging scheme as the unpaid screen. The paid-order
 * list in PDGlobal is filled with its first 20 orders by getHavePayOrderList and
 * onRefreshQuestionList, and loadMoreOrder appends later pages of 20 at mPayOrderIndex. Unlike the
 * unpaid screen, the first fetch also reports the loaded count to the view. A row tap opens the
 * order detail screen with the status "已付款".
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDPayOrderList;
import com.pd.answer.model.PDRechargePackage;
import com.pd.answer.ui.display.activity.APDHavePayOrderActivity;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

/**
 * 已支付订单页面
 */
public class PDHavePayOrderActivity extends APDHavePayOrderActivity{
    /**
     * Next load-more offset. It starts at 20 after the first page of offsets 0 to 19, grows by 20
     * per successful page, and goes back to 20 on refresh.
     */
    private int mPayOrderIndex = 20;
    @Override
    protected void onLoadingView() {
        super.onLoadingView();
        PushAgent.getInstance(getContext()).onAppStart();
    }

    @Override
    protected void onListItemClick(int position) {
        // The clicked position indexes the shared paid list directly.
        startActivity(createIntent(PDOrderDetailActivity.class,
                createTransmitData(PDOrderDetailActivity.PAY_ORDER, PDGlobal.getHavePayOrderList().get(position))
                        .set(PDOrderDetailActivity.PAY_ORDER_STATUS, "已付款")
                        .set(PDOrderDetailActivity.IS_HAVE_PAY, true)
        ));
    }

    @Override
    protected void getHavePayOrderList() {
        // First page, offset 0 and size 20. A failure is only logged.
        PDGlobal.getStudentReqManager().getHavePayOrderList("h", PDGlobal.getSelfStudent().getId(),0, 20, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                Log.d("WHavePayOrderActivity", "getHavePayOrderList = 获取失败" + s);
            }

            @Override
            protected void taskSucceed(VReqResultContext context) {
                PDPayOrderList payOrderList = context.getModelArg(0,new PDPayOrderList());
                PDGlobal.setHavePayOrderList(payOrderList);
                // Passes the size of the whole new list, which for this first page equals the page
                // size.
                loadMoreHavePayOrdersSuccess(PDGlobal.getHavePayOrderList().getCount());
                // The count check keeps get(0) from running on an empty list.
                if (PDGlobal.getHavePayOrderList().getCount() > 0) Log.d("WHavePayOrderActivity","WGlobal.getHavePayOrderList() = " + PDGlobal.getHavePayOrderList().get(0).getRechargePackage());

            }
        });
    }

    @Override
    protected PDRechargePackage getRechargePackage(int position) {
        return PDGlobal.getHavePayOrderList().get(position).getRechargePackage();
    }


    @Override
    protected int getHavePayOrderListCount() {
        // The list is null before the first successful fetch, so the count is 0.
        return PDGlobal.getHavePayOrderList() == null?0:PDGlobal.getHavePayOrderList().getCount();
    }
    @Override
    protected void loadMoreOrder() {
        // Requests 20 orders from mPayOrderIndex. On failure the view is told and the offset stays
        // the same, so a retry asks for the same page.
        PDGlobal.getStudentReqManager().getHavePayOrderList("h", PDGlobal.getSelfStudent().getId(),mPayOrderIndex, 20, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {
                showToast(getString(R.string.txt_note_loading));
            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                loadMoreHavePayOrdersFails();
                showToast(getString(R.string.txt_note_fail));
            }

            @Override
            protected void taskSucceed(VReqResultContext context) {

                PDPayOrderList payOrderList = context.getModelArg(0,new PDPayOrderList());
                // Appends to the existing list, which an earlier fetch must have set, and the
                // offset advances only after the append.
                PDGlobal.getHavePayOrderList().addAll(payOrderList);
                mPayOrderIndex += 20;
                loadMoreHavePayOrdersSuccess(payOrderList.getCount());
                Log.d("AWHavePayOrderActivity"," 加载成功 mPayOrderIndex = " + mPayOrderIndex);

            }
        });
    }

    @Override
    protected void onRefreshQuestionList(boolean isToast) {
        // Refresh replaces the shared list with the first page and resets the offset to 20. On
        // failure the view is told through loadRefreshFail.
        PDGlobal.getStudentReqManager().getHavePayOrderList("h", PDGlobal.getSelfStudent().getId(),0, 20, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                loadRefreshFail();
            }

            @Override
            protected void taskSucceed(VReqResultContext context) {
                PDPayOrderList payOrderList = context.getModelArg(0,new PDPayOrderList());
                PDGlobal.setHavePayOrderList(payOrderList);
                mPayOrderIndex = 20;
                loadRefreshSuccess();
            }
        });
    }

}
