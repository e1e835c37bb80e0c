/*
 * Collects an old, a new and a confirmation password and checks them before handing the change to
 * a listener. The old password is compared with the value stored in the default shared
 * preferences. Each failed check shows a WInformDialog and keeps this dialog open. Success builds
 * a WStudent from the global student's id and phone with the new password, passes it with the old
 * password to the listener, and closes.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.model.WStudent;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

@VLayoutTag(R.layout.password_dialog)
public class WModifyPasswordDialog extends WBaseDialog implements IVClickDelegate
{
	public static final VParamKey<IModifyPasswordListener> KEY_LISTENER = new VParamKey<IModifyPasswordListener>(null);
	private IModifyPasswordListener mIModifyPasswordListener;
	
	@VViewTag(R.id.edit_old_ps)
	private EditText mEditTextOldPs;
	
	@VViewTag(R.id.edit_new_ps)
	private EditText mEditTextNewPs;
	
	@VViewTag(R.id.edit_confirm_ps)
	private EditText mEditTextConfirmPs;
	
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	
	@VViewTag(R.id.btn_cancel)
	private ImageButton mButtonCancel;
	
	@VViewTag(R.id.btn_done)
	private ImageButton mButtonDone;
	
	
	@Override
	protected void onLoadedView()
	{
		// The listener is read when the view loads and is called on a successful submit without a
		// null check.
		mIModifyPasswordListener = getTransmitData(KEY_LISTENER);
		mTextViewTitle.setText("修改密码");
	}
	
	@Override
	public void onClick(View v)
	{
		if(v == mButtonDone)
		{
			String strOldPassword = mEditTextOldPs.getText().toString().trim();
			String strNewPassword = mEditTextNewPs.getText().toString().trim();
			String strConfirmPassword = mEditTextConfirmPs.getText().toString().trim();
			
			// All three trimmed fields must be non-empty. If any one is empty, the single
			// empty-content message is shown.
			if (VStringUtil.isNullOrEmpty(strOldPassword) || VStringUtil.isNullOrEmpty(strNewPassword) || VStringUtil.isNullOrEmpty(strConfirmPassword))
			{
				VParams data = createTransmitData(
						WInformDialog.KEY_INFORM, new String[] { "提示", "内容为空，请您填写正确内容"});
				WInformDialog dialog = new WInformDialog();
				showDialog(dialog,data);
			}
			else
			{
				// The saved password is read from the preference key named by R.string.password.
				String strEditPs = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getString(R.string.password), null);
				
				// The checks run in order: new password length, then the old password, then the
				// confirmation. Only the first failure is reported. For example, "abc12" has 5
				// chars and is rejected before the old password is even compared.
				if (strNewPassword.length() < 6)
				{
					VParams data = createTransmitData(
							WInformDialog.KEY_INFORM, new String[] { "提示", "新密码长度必须大于等于6位"});
					WInformDialog dialog = new WInformDialog();
					showDialog(dialog,data);
				}
				else if (!strEditPs.equals(strOldPassword))
				{
					VParams data = createTransmitData(
							WInformDialog.KEY_INFORM, new String[] { "提示", "原密码不正确"});
					WInformDialog dialog = new WInformDialog();
					showDialog(dialog,data);
				}
				else if (!strNewPassword.equals(strConfirmPassword)) 
				{
					VParams data = createTransmitData(
							WInformDialog.KEY_INFORM, new String[] { "提示", "两次输入的新密码不一致，请重新输入"});
					WInformDialog dialog = new WInformDialog();
					showDialog(dialog,data);
				}
				else
				{
					// This is a fresh object holding only the id, the phone and the new password,
					// not a copy of the global student.
					WStudent newStudent = new WStudent();
					newStudent.setId(WGlobal.getStudent().getId());
					newStudent.setPhone(WGlobal.getStudent().getPhone());
					newStudent.setPassword(strNewPassword);
					
					// The old password is passed separately because it is not stored on the
					// student object.
					mIModifyPasswordListener.onModifyPassword(newStudent,strOldPassword);
					close();
				}
			}
		}
		else if (v == mButtonCancel)
		{
			close();
		}
	}

	public static interface IModifyPasswordListener
	{
		void onModifyPassword(WStudent student, String oldPassword);
	}
}
