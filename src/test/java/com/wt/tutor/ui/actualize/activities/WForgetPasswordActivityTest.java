package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.prilarex.comm.request.IVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;

/** J4: a forgotten password is sent again by the server, for an 11-digit phone only. */
public class WForgetPasswordActivityTest extends WAppTestBase {
	private static final String PHONE_FORGOTTEN = "13900001004";

	@Test
	public void theServerSendsTheForgottenPassword() {
		register(PHONE_FORGOTTEN);
		WGlobal.startAppRunning();
		Activity forget = start(WForgetPasswordActivity.class);
		find(forget, "1390000100");
		assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());

		find(forget, PHONE_FORGOTTEN);
		waitUntil("the server's answer", () -> "发送成功，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
		find(forget, PHONE_FORGOTTEN);
		waitUntil("the server's refusal", () -> texts(forget).contains("您已申请过找回密码，请一小时后再申请。"));
	}

	private static void find(Activity forget, String phone) {
		((EditText) forget.findViewById(R.id.ed_phone)).setText(phone);
		forget.findViewById(R.id.btn_find).performClick();
	}

	/** Registers the phone with the server through the app's requests, with the code the server issues. */
	private static void register(String phone) {
		WStudent student = new WStudent();
		student.setPhone(phone);
		student.setPassword("abc123");
		student.setNickname("小丽");
		student.setProvince("北京");
		student.setCity("西城");
		student.setGrade(1);
		VReqResultContext[] answer = new VReqResultContext[1];
		IVReqTaskListener listener = new IVReqTaskListener() {
			public void taskStarted() {
			}

			public void taskFinished(VReqResultContext context) {
				answer[0] = context;
			}
		};
		WGlobal.getStudentReqManager().getSecurityCode("h", student, listener);
		waitUntil("a code", () -> answer[0] != null);
		WSecurityCode code = answer[0].getModelArg(0, new WSecurityCode());
		answer[0] = null;
		WGlobal.getStudentReqManager().register("h", student, code, 1, listener);
		waitUntil("the registration", () -> answer[0] != null);
		assertTrue(answer[0].getDescription(), answer[0].isSucceed());
	}
}
