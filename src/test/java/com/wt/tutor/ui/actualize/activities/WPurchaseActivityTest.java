/*
 * Buys recharge packages as a new student. The purchase screen loads two packages and a
 * 320-pixel-wide banner. A package leads through the submit and confirm screens, and submitting
 * creates one unpaid order on the server. Each payment choice is checked by what it starts: an SMS
 * carrying the order id, the web payment page, or the bank page with a hint that is dismissed
 * once. The order is still unpaid at the end.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.common.WConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WPayOrderList;

/** Buy a recharge package (purchase page → submit order → confirm payment); nothing pays it. */
public class WPurchaseActivityTest extends WAppTestBase {
	@Test
	public void buyingAPackageCreatesAnUnpaidOrderPaidBySmsOrWeb() {
		register("13940002501", "123456");
		logIn("13940002501", "123456");
		Activity purchase = start(WPurchaseActivity.class);
		ListView packages = purchase.findViewById(R.id.list_money_introduce);
		ImageButton banner = purchase.findViewById(R.id.img_pay_bg);
		// The banner counts as loaded only when its drawable is a bitmap 320 pixels wide, so the
		// wait covers both the list rows and the picture.
		waitUntil("the packages and the banner", () -> packages.getChildCount() == 2 && banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 320);
		// The list offers 60 minutes for 10.00 and 300 minutes for 45.00.
		assertTrue(texts(purchase).containsAll(List.of("60分钟", "10.00", "300分钟", "45.00")));

		// Row 0 is the 60-minute package, so the order below has package id 1.
		packages.getChildAt(0).findViewById(R.id.btn_pay).performClick();
		Activity submit = next(purchase);
		assertTrue(texts(submit).containsAll(List.of("1小时答疑", "60分钟", "￥10.00")));
		// Submitting creates the order on the server, so the unpaid list fetched next holds
		// exactly one order.
		submit.findViewById(R.id.btn_submit).performClick();
		Activity confirm = next(submit);
		assertTrue(texts(confirm).contains("1小时答疑"));
		WPayOrderList unpaid = unpaidOrders();
		assertEquals(1, unpaid.getCount());
		assertEquals(1, unpaid.get(0).getPackageId());
		long order = unpaid.get(0).getId();

		confirm.findViewById(R.id.btn_pay_unicom).performClick();
		confirm.findViewById(R.id.btn_pay_confirm).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10655556111", sms.getDestinationAddress());
		// The text is a fixed prefix followed by the order id; for order 7 it would be 3#HJ264#7.
		assertEquals("3#HJ264#" + order, sms.getText());
		waitUntil("the wait dialog", () -> texts(confirm).contains("请尽快完成支付"));
		// Closes the wait dialog before the next method is chosen.
		confirm.findViewById(R.id.btn_one).performClick();

		confirm.findViewById(R.id.btn_pay_treasure).performClick();
		confirm.findViewById(R.id.btn_pay_confirm).performClick();
		waitUntil("the payment page", () -> confirm.findViewById(R.id.web_view) != null);
		// The page loaded is PAY_URL with the order id appended.
		assertEquals(WConfig.PAY_URL + order, shadowOf((WebView) confirm.findViewById(R.id.web_view)).getLastLoadedUrl());
		// Neither payment path paid the order, and the server's check answers 0 for it.
		assertEquals(0, request(l -> WGlobal.getStudentReqManager().checkedPayOrder("h", order, l)).getIntArg(0));
	}

	@Test
	public void bannerPackageWithoutSmsIsPaidByCardWithAOneTimeHint() {
		register("13940002502", "123456");
		logIn("13940002502", "123456");
		Activity purchase = start(WPurchaseActivity.class);
		ImageButton banner = purchase.findViewById(R.id.img_pay_bg);
		waitUntil("the banner", () -> banner.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 320);
		// The banner opens the five-hour package, and its confirm screen hides both SMS methods.
		banner.performClick();
		Activity submit = next(purchase);
		assertTrue(texts(submit).contains("5小时答疑"));
		submit.findViewById(R.id.btn_submit).performClick();
		Activity confirm = next(submit);
		long order = unpaidOrders().get(0).getId();
		assertEquals(View.GONE, confirm.findViewById(R.id.btn_pay_unicom).getVisibility());
		assertEquals(View.GONE, confirm.findViewById(R.id.btn_pay_telecom).getVisibility());

		confirm.findViewById(R.id.btn_pay_card).performClick();
		confirm.findViewById(R.id.btn_pay_confirm).performClick();
		// The hint view lay_pay_bg appears over the bank page, whose address is PAY_BANK_URL plus
		// the order id.
		waitUntil("the card hint", () -> confirm.findViewById(R.id.lay_pay_bg) != null);
		assertEquals(WConfig.PAY_BANK_URL + order, shadowOf((WebView) confirm.findViewById(R.id.web_view)).getLastLoadedUrl());
		confirm.findViewById(R.id.lay_pay_bg).performClick();
		// Tapping the hint stores isCard as false, so the default of true is not what is read
		// back.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(confirm).getBoolean("isCard", true));
	}

	/**
	 * Fetches the logged-in student's unpaid orders from the server and reads them into a
	 * WPayOrderList.
	 */
	private static WPayOrderList unpaidOrders() {
		return request(l -> WGlobal.getStudentReqManager().getFailsPayOrderList("h", WGlobal.getStudent().getId(), 0, 20, l))
				.getModelArg(0, new WPayOrderList());
	}
}
