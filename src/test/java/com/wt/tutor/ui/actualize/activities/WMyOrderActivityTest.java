/*
 * Creates three orders for a new student through the app's own request manager and marks the first
 * one paid on the server. It then checks the orders screen: which page each order lands on and in
 * what order, and a long-press delete that must also reach the server. It opens a paid order's
 * details and pays an unpaid one again, which finishes the list screen. Last, it checks that a
 * paid-order notification sent after the list screen finished leaves that screen's paid page as it
 * was.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.prilarex.mobile.ui.IVActivity;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.model.WPayOrderList;

/** My orders (unpaid and paid pages), an order's details, delete on long-press, pay again. */
public class WMyOrderActivityTest extends WAppTestBase {
	@Test
	public void ordersShowByStateAndAnUnpaidOneIsDeletedOrPaidAgain() throws Exception {
		register("13940002601", "123456");
		logIn("13940002601", "123456");
		// Package 2 is listed as 5小时答疑 and package 1 as 1小时答疑; the unpaid page ends up with kept
		// and the last order.
		long paid = addOrder(2);
		server.setOrderPaid(paid);
		long kept = addOrder(1);
		addOrder(2);

		Activity orders = start(WMyOrderActivity.class);
		ListView unpaidList = orders.findViewById(R.id.list_not_pay);
		ListView paidList = orders.findViewById(R.id.list_have_pay);
		// Each list has one child more than its orders (3 for two unpaid, 2 for one paid), so
		// order rows are read from child 1.
		waitUntil("both pages", () -> unpaidList.getChildCount() == 3 && paidList.getChildCount() == 2);
		// Row 1 is the order added last and row 2 is kept, so the newer unpaid order comes first.
		assertEquals("5小时答疑", name(unpaidList, 1));
		assertEquals("1小时答疑", name(unpaidList, 2));
		assertEquals("5小时答疑", name(paidList, 1));

		// Position 1 is the newer unpaid order, the one the delete removes.
		unpaidList.getOnItemLongClickListener().onItemLongClick(unpaidList, unpaidList.getChildAt(1), 1, 1);
		waitUntil("the delete question", () -> texts(orders).contains("确定删除该订单么？"));
		orders.findViewById(R.id.btn_two).performClick();
		waitUntil("the order to go", () -> unpaidList.getChildCount() == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1小时答疑", name(unpaidList, 1));
		// Asking the server directly shows the delete was sent, not only dropped from the list.
		WPayOrderList unpaid = request(l -> WGlobal.getStudentReqManager().getFailsPayOrderList("h", WGlobal.getStudent().getId(), 0, 20, l))
				.getModelArg(0, new WPayOrderList());
		assertEquals(1, unpaid.getCount());
		assertEquals(kept, unpaid.get(0).getId());

		paidList.getOnItemClickListener().onItemClick(paidList, paidList.getChildAt(1), 1, 1);
		Activity detail = next(orders);
		// The number shown is W and the order id times three, zero-padded to five digits: id 1
		// shows W00003.
		assertTrue(texts(detail).containsAll(List.of(String.format("W%05d", paid * 3), "已付款")));

		unpaidList.getChildAt(1).findViewById(R.id.btn_order_pay).performClick();
		Activity confirm = next(orders);
		assertEquals(WConfirmPayActivity.class, confirm.getClass());
		assertTrue(texts(confirm).containsAll(List.of("1小时答疑", "￥10.00")));
		assertTrue(orders.isFinishing());

		// the closed screen's pages hear no more of the orders
		((IVActivity) confirm).notifyListener(WNotifyTag.GET_HAVE_PAY_ORDER, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, paidList.getVisibility());
	}

	/**
	 * Returns the new order's id, the response's first long argument.
	 */
	private static long addOrder(long packageId) {
		return request(l -> WGlobal.getStudentReqManager().addPayOrder("h", WGlobal.getStudent().getId(), packageId, l)).getLongArg(0);
	}

	private static String name(ListView list, int child) {
		return ((TextView) list.getChildAt(child).findViewById(R.id.txt_order_title)).getText().toString();
	}
}
