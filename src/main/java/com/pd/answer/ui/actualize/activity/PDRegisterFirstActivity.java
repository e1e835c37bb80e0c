/*
 * Handles the first registration step: checking a phone number, requesting an SMS code for it, and
 * comparing the code the user types with one stored locally. onBtnCodeClick sends the
 * DES-encrypted phone number and the device MAC address to the student request manager. On
 * success, the code the server returns is written to the default SharedPreferences under
 * R.string.security, and onBtnNextClick later reads it from there. A content observer on the SMS
 * provider is kept in mSmsObserver and unregistered in onDestroy. A matching code opens
 * PDRegisterSecondActivity with the phone and code.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.core.PDGetSmsSecurityCode;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDSecurityCode;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.activity.APDRegisterFirstActivity;
import com.pd.answer.utils.DES;
import com.pd.answer.utils.PDCheckPhone;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDGetPhoneMacUtil;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.utils.PDStringWhiteSpaceUtil;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VStringUtil;

public class PDRegisterFirstActivity extends APDRegisterFirstActivity {

	public static final String TAG = "WRegisterFirstActivity";

	/**
	 * Only one observer is held at a time; each new code request unregisters the previous one
	 * before replacing it.
	 */
	private PDGetSmsSecurityCode mSmsObserver;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onDestroy() {
		if (mSmsObserver != null) {
			getContentResolver().unregisterContentObserver(mSmsObserver);
			mSmsObserver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onBtnNextClick(String phone, String code , Runnable runnable) {
		if (!PDCheckPhone.isMobileNum(phone)) {
			showToast(getString(R.string.txt_phone));
		} else if (VStringUtil.isNullOrEmpty(code)) {
			PDShowDialogUtils.showDialog(this, new String [] {getString(R.string.txt_dialog_default), getString(R.string.r_verification_code_is_empty)});
		} else {
			
			// The code is non-empty here, so the last index is valid; only the final character is
			// tested, so "1234 " is rejected while " 1234" goes on to the comparison and fails it.
			char [] cTemp = code.toCharArray();
			char endChar = cTemp[cTemp.length-1];
	    	if (PDStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)) {
	    		PDShowDialogUtils.showDialog(this, new String [] {getString(R.string.txt_dialog_default), getString(R.string.r_end_have_space)});
	    	}else {
	    			SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(this);
			        // If no code has been stored yet this is null, equals returns false and the
			        // error dialog shows.
			        String securityCode = sf.getString(getString(R.string.security), null);
			        if(code.equals(securityCode)){
			        	startActivity(createIntent(PDRegisterSecondActivity.class,
								PDRegisterSecondActivity.VERIFICATION,
								new String[] { phone, code }));
			        	// Removes the runnable handed in by the caller, then schedules onRecovery
			        	// 2000 ms after the second screen is started.
			        	removeRunnable(runnable);
			        	postRunnable(new Runnable() {
							@Override
							public void run() {
								onRecovery();
							}
						}, 2000);
			        }else {
						PDShowDialogUtils.showDialog(this, new String [] {getString(R.string.txt_dialog_default), getString(R.string.r_verification_code_is_error)});
					}
	    		}
				
				
			}
		}

	@Override
	protected void onBtnCodeClick(String phone , Runnable runnable) {
		if (!PDCheckPhone.isMobileNum(phone)) {
			showToast(getString(R.string.txt_phone));
		} else {
			
			getCode();
			DES des = new DES();
			PDStudent student = new PDStudent();
			student.setPhone(des.encrypt(phone));
			
			Log.d(TAG, " phone mac = " + PDGetPhoneMacUtil.getMacAddress(this));
			Log.d(TAG, " phone = " + des.encrypt(phone));
			
			PDGlobal.getStudentReqManager().getSecurityCode20150602("h" , student, PDGetPhoneMacUtil.getMacAddress(this),new PDDialogListener(this) {
				
				@Override
				protected void taskSucceed(VReqResultContext context) {

					PDSecurityCode code = context.getModelArg(0, new PDSecurityCode());
					 SharedPreferences sf = PreferenceManager.getDefaultSharedPreferences(PDRegisterFirstActivity.this);
					 // commit writes synchronously; this stored value is what onBtnNextClick
					 // compares against.
					 sf.edit().putString(getString(R.string.security), code.getSecurity()).commit();
					 showToast(getString(R.string.r_send_code));
					
				}
				
				@Override
				protected void taskFailed(int errorCode, String message, VReqResultContext context) {
					PDErrorMessageUtils.errorToCheckedNetwork(errorCode, message, PDRegisterFirstActivity.this);
					// On failure the caller's runnable is removed and onRecovery runs at once,
					// instead of after a delay as on success.
					removeRunnable(runnable);
					onRecovery();
				}
			});
			
			if (mSmsObserver != null) {
				getContentResolver().unregisterContentObserver(mSmsObserver);
			}
			PDGetSmsSecurityCode content = new PDGetSmsSecurityCode(this, new Handler(),mEdtCode);
			mSmsObserver = content;
			getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);

			
		}
	}

}
