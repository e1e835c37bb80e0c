/*
 * Settings screen that shows the installed version, asks the server whether a newer app exists,
 * and sends taps to the about, suggestion, password-change, update and logout actions. Fields
 * carry view-id annotations, and those marked clickable are the views that onClick tests by
 * reference. The password change and logout both run through dialogs that receive their listener
 * in transmitted params. Both paths write the default shared preferences under keys taken from
 * string resources.
 */
package com.wt.tutor.mobile.ui.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.core.WUpdate;
import com.wt.tutor.mobile.ui.dialog.WAlertDialog;
import com.wt.tutor.mobile.ui.dialog.WModifyPasswordDialog;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

@VLayoutTag(R.layout.setting)
public class WSettingActivity extends AWBaseVirtualActivity implements
		IVClickDelegate {

	@VViewTag(clickable = true, value = R.id.layout_about_us)
	private RelativeLayout mLayoutAboutUs;
	@VViewTag(clickable = true, value = R.id.layout_suggestion)
	private RelativeLayout mLayoutSuggestion;
	@VViewTag(clickable = true, value = R.id.layout_password)
	private RelativeLayout mLayoutPassword;
	@VViewTag(R.id.txt_version_name)
	private TextView mTextViewVersionName;
	@VViewTag(clickable = true, value = R.id.btn_exit)
	private Button mImageButtonExit;
	@VViewTag(clickable = true, value = R.id.layout_update)
	private RelativeLayout mLayoutUpdate;
	@VViewTag(R.id.img_new_app)
	private ImageView mImageViewApp;

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "设置中心");
		mTextViewVersionName.setText(WGlobal.getVersionName(getContext()));
		WAppInfo appInfo = new WAppInfo();
		appInfo.setVersionCode(WGlobal.getVersionCode(getContext()));
		appInfo.setType(WGlobal.getAppType(getContext()));
		// The request carries this build's version code and app type. The new-app marker is shown
		// only when a successful result has args, so a failed or empty reply leaves it as the
		// layout set it.
		WGlobal.getReqManager().getAppInfo("h", appInfo,
				new AVMobileTaskListener(this) {
					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext result) {
						if (result.hasArgs()) {
							mImageViewApp.setVisibility(View.VISIBLE);
						}
					}

					@Override
					protected void taskFailed(int errCode, String errMsg,
							VReqResultContext result) {
						// Failures go to the shared network-error helper with this activity as
						// context, so the screen stays open without the marker.
						WErrorMessageUtils.errorToCheckedNetwork(errCode,
								errMsg, WSettingActivity.this);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the bound fields, and a click on any other view
		// falls through every branch and does nothing.
		if (v == mLayoutAboutUs) {
			startActivity(WAboutUsActivity.class);

		} else if (v == mLayoutSuggestion) {
			startActivity(WSuggestionActivity.class);

		} else if (v == mLayoutPassword) {
			// The dialog calls this listener with the student and the new password, and the
			// request is only sent from inside that callback.
			WModifyPasswordDialog.IModifyPasswordListener modifyPasswordListener = new WModifyPasswordDialog.IModifyPasswordListener() {

				@Override
				public void onModifyPassword(final WStudent student,
						String newPassword) {
					WGlobal.getReqManager().modifyPassword("h", student,
							newPassword,
							new WDialogListener(WSettingActivity.this) {

								@Override
								protected void taskSucceed(
										VReqResultContext result) {
									WSettingActivity.this.showToast("修改密码成功");
									// Stores the password read from the student object under the
									// same preference key that logout removes. commit writes
									// synchronously before the toast's screen goes on.
									PreferenceManager.getDefaultSharedPreferences(WSettingActivity.this.getContext()).edit().putString(WSettingActivity.this.getString(R.string.password), student.getPassword()).commit();
								}

								@Override
								protected void taskFailed(int errCode,
										String errMsg, VReqResultContext result) {
									WErrorMessageUtils.errorToCheckedNetwork(
											errCode, errMsg,
											WSettingActivity.this);

								}
							});
				}

			};

			// The listener reaches the dialog only through these params under KEY_LISTENER, so the
			// dialog must read that key to trigger the request.
			VParams data = createTransmitData(
					WModifyPasswordDialog.KEY_LISTENER, modifyPasswordListener);
			WModifyPasswordDialog mWModifyPasswordDialog = new WModifyPasswordDialog();
			showDialog(mWModifyPasswordDialog, data);
		} else if (v == mLayoutUpdate) {
			WUpdate mWUpdate = new WUpdate(this, true,
					WGlobal.getAppType(getContext()));
			mWUpdate.UpdateApp();
		} else if (v == mImageButtonExit) {
			WAlertDialog.WAlertListener alertListener = new WAlertDialog.WAlertListener() {

				@Override
				public void onAlert() {
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getContext());
					SharedPreferences.Editor editor = sp.edit();
					// Removes the login flag, phone and password in one synchronous commit before
					// the global student is cleared and every activity is finished. This order
					// ensures the login screen started last finds no saved credentials.
					editor.remove(
							getString(R.string.isLogin)).remove(
							getString(R.string.phone)).remove(
							getString(R.string.password)).commit();

					WGlobal.setStudent(null);
					finishAll();
					startActivity(WLoginActivity.class);
				}
			};
			// The alert receives a two-string array of title and message under KEY_ALERT and the
			// logout listener under KEY_LISTENER, chained on the same params.
			VParams data = createTransmitData(WAlertDialog.KEY_ALERT, new String[] {
					"注销", "你确定要注销吗" })
					.set(WAlertDialog.KEY_LISTENER, alertListener);
			WAlertDialog alertDialog = new WAlertDialog();
			showDialog(alertDialog, data);
		}
	}
}
