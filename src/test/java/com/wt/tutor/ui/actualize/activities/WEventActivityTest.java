/*
 * The lottery tests each register a fresh phone, so event state on the shared server starts clean.
 * The main test views winners and joins with a parent phone. It then shakes three times, answering
 * either the retry panel or the prize panel, checks that a fourth shake is refused and that the
 * server counted three draws. The other tests check refused joins and that the voice switch flips
 * its stored setting on each tap.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import com.pd.lottery.model.PDShowDataList;
import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.ui.display.activities.AWEventShakeActivity;

/** The Mother's Day lottery: winners, joining with a parent's phone, three shakes a day drawn by the server. */
public class WEventActivityTest extends WAppTestBase {
	@Test
	public void joinAndShakeThreeTimesADay() {
		Activity event = openEvent("13940003001");
		event.findViewById(R.id.bt_award).performClick();
		// Waits because the winners fill in after the tap; the phone is shown masked.
		waitUntil("the winners", () -> texts(event).containsAll(List.of("小红", "139****5678", "获得三等奖")));
		join(event, "13912343001");
		// Joining first asks for confirmation; btn_two confirms it and opens the shake page.
		waitUntil("the join question", () -> texts(event).contains("确认参与活动吗？参与后家长电话不能修改"));
		event.findViewById(R.id.btn_two).performClick();
		SensorManager sensors = (SensorManager) event.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the shake page starts, so the page finds one to listen
		// to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Activity shake = next(event);
		// The shake page opens with three chances and the typed parent phone.
		assertTrue(texts(shake).containsAll(List.of("我填写的手机号：13912343001", "今日还有3次摇一摇机会哦", "3", "0", "0", "1")));

		for (int left = 2; left >= 0; left--) {
			shake(sensors);
			// The server decides each draw: a miss shows the retry panel, a win shows the prize
			// panel.
			waitUntil("a draw", () -> shown(shake, R.id.rl_one_time_again) || shown(shake, R.id.rl_iphone_award));
			// The remaining count drops by one per shake: 3 becomes 2, then 1, then 0.
			assertTrue(texts(shake).contains("今日还有" + left + "次摇一摇机会哦"));
			if (shown(shake, R.id.rl_one_time_again)) {
				shake.findViewById(R.id.bt_one_time_again).performClick();
			} else {
				((EditText) shake.findViewById(R.id.et_mother_name)).setText("王妈妈");
				shake.findViewById(R.id.bt_iphone_award).performClick();
				// The prize panel hides once the parent's name is accepted.
				waitUntil("the parent's name sent", () -> !shown(shake, R.id.rl_iphone_award));
				assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
			}
		}
		shake(sensors);
		waitUntil("the fourth shake refused", () -> shown(shake, R.id.rl_gameover));
		assertEquals("明天再来吧", ShadowToast.getTextOfLatestToast());
		// The third long argument of the activity info is the draw count, three here.
		assertEquals(3L, request(l -> WGlobal.getEventReqManager().getActivityInfo("h", "13940003001", l)).getLongArg(2));
	}

	@Test
	public void joiningNeedsTheRulesTickedAndAParentMobilePhone() {
		Activity event = openEvent("13940003002");
		event.findViewById(R.id.take_part).performClick();
		assertEquals("请详细阅读并勾选活动规则", ShadowToast.getTextOfLatestToast());
		join(event, "1391234");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A single answer argument means no link exists, so neither refused join reached the
		// server.
		assertEquals(1, request(l -> WGlobal.getEventReqManager().getActivityInfo("h", "13940003002", l)).getArgsCount());
	}

	@Test
	public void settingsSwitchOffOnTheFirstTapAndBackOn() {
		WGlobal.startAppRunning();
		Activity settings = start(WEventSettingActivity.class);
		// The first tap turns voice off; the read default is true, so false proves the write.
		settings.findViewById(R.id.tb_mother_voice).performClick();
		SharedPreferences config = settings.getSharedPreferences("config", Context.MODE_PRIVATE);
		assertFalse(config.getBoolean("isVoice", true));
		// A fresh settings page reads the stored off state, so its first tap turns voice back on.
		start(WEventSettingActivity.class).findViewById(R.id.tb_mother_voice).performClick();
		assertTrue(config.getBoolean("isVoice", false));
	}

	/** Logs a new student in and opens the event page as not joined, with the winners from the server. */
	private static Activity openEvent(String phone) {
		register(phone, "123456");
		WBaseActivity main = (WBaseActivity) logIn(phone, "123456");
		// Reset before opening, so a count from an earlier test does not carry into this page.
		WGlobal.setCurLotteryCount(0);
		PDShowDataList winners = request(l -> WGlobal.getEventReqManager().getShowDataList("h", 1, l)).getModelArg(0, new PDShowDataList());
		return start(WEventActivity.class, main.createIntent(WEventActivity.class,
				main.createTransmitData(WEventActivity.JOIN_STATUS, 0).set(WEventActivity.SHOW_DATE_LIST, winners)));
	}

	private static void join(Activity event, String parentPhone) {
		((CheckBox) event.findViewById(R.id.cb_rule)).setChecked(true);
		((EditText) event.findViewById(R.id.et_mother_phone)).setText(parentPhone);
		event.findViewById(R.id.take_part).performClick();
	}

	/** Shakes the phone hard, three seconds (the page's lock between shakes) after the last shake. */
	private static void shake(SensorManager sensors) {
		// Backdated rather than waited for, since the page compares against this static time.
		AWEventShakeActivity.mGrouplastUpdateTime -= 3000;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 20, 0, 9.8f }).setTimestamp(1).build());
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
