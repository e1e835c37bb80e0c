/*
 * Edits one of the student's name fields through a text box. The transmitted data gives the title,
 * the hint, the listener and the type. On done, the trimmed input is checked. A failed check opens
 * a WInformDialog and leaves this dialog open so the user can correct the input. Valid input is
 * placed on a new WStudent that carries only the current student's id and the edited field. That
 * student and the raw value go to the listener, and then the dialog closes.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.utillites.VChineseStringUtil;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

@VLayoutTag(R.layout.modify_dialog)
public class WModifyInfoDialog extends WBaseDialog implements IVClickDelegate
{
	/**
	 * The array holds the title at index 0 and the edit hint at index 1.
	 */
	public static final VParamKey<String []> PARAM_KEY = new VParamKey<String[]>(null);
	public static final VParamKey<WModifyListener> KEY_LISTENER = new VParamKey<WModifyInfoDialog.WModifyListener>(null);
	/**
	 * The type is read with intValue(), so the value must be present. 0 selects the nickname, and
	 * any other value selects the real name.
	 */
	public static final VParamKey<Integer> KEY_TYPE = new VParamKey<Integer>(-1);
	
	private String [] info;
	private WModifyListener mModifyListener;
	private boolean mCancelable  = true;
	private int mModifyType; 
	
	@VViewTag(R.id.edit_modify)
	private EditText mEditTextModify;
	
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	
	@VViewTag(R.id.btn_modify_cancel)
	private ImageButton mButtonCancel;
	
	@VViewTag(R.id.btn_modify_done)
	private ImageButton mButtonDone;
	
	@Override
	protected void onLoadingView() 
	{
		super.onLoadingView();
		mModifyListener = getTransmitData(KEY_LISTENER);
		mModifyType  = getTransmitData(KEY_TYPE).intValue();
		// mCancelable is always true here, so the dialog can be cancelled.
		setCancelable(mCancelable);
		info = getTransmitData(PARAM_KEY);
	}
	
	@Override
	protected void onLoadedView() 
	{
		mTextViewTitle.setText(info[0]);
		mEditTextModify.setHint(info[1]);
	}

	@Override
	public void onClick(View v) 
	{
		if(v == mButtonDone)
		{
			// Because the input is trimmed, input made only of whitespace counts as empty.
			String strEditModify = mEditTextModify.getText().toString().trim();
			
			if (VStringUtil.isNullOrEmpty(strEditModify))
			{
				VParams data = createTransmitData(
						WInformDialog.KEY_INFORM, new String[] { "提示", "内容为空"});
				WInformDialog dialog = new WInformDialog();
				showDialog(dialog,data);
			}
			else
			{
				// Only the id is copied from the global student, so the listener receives a
				// partial object.
				WStudent student = new WStudent();
				student.setId(WGlobal.getStudent().getId());
				
				// type 0 edits the nickname, any other type the real name
				if (mModifyType == 0)
				{
					if (!VChineseStringUtil.checkNameChinese(strEditModify))
					{
						VParams data = createTransmitData(
								WInformDialog.KEY_INFORM, new String[] { "提示", "昵称必须为中文"});
						WInformDialog dialog = new WInformDialog();
						showDialog(dialog,data);
						return ;
					}
 
					// This counts Java chars. For example, six Chinese characters give length 6
					// and are rejected, while five are accepted.
					if (strEditModify.length() > 5)
					{
						VParams data = createTransmitData(
								WInformDialog.KEY_INFORM, new String[] { "提示", "昵称必须小于等于5个汉字"});
						WInformDialog dialog = new WInformDialog();
						showDialog(dialog,data);
						return ;
					}
					else
					{
						student.setNickname(strEditModify);
					}
				}
				else
				{
					if (!VChineseStringUtil.checkNameChinese(strEditModify))
					{
						VParams data = createTransmitData(
								WInformDialog.KEY_INFORM, new String[] { "提示", "真实姓名必须为中文"});
						WInformDialog dialog = new WInformDialog();
						showDialog(dialog,data);
						return ;
					}
					
					student.setName(strEditModify);
				}
				
				// The listener is required once input passes validation, because it is called
				// without a null check.
				mModifyListener.onModify(student,strEditModify);
				close();
			}
		}
		else if (v == mButtonCancel)
		{
			close();
		}
	}

	/**
	 * Receives the partial student and the same trimmed text that was stored on it.
	 */
	public static interface WModifyListener
	{
		void onModify(WStudent student, String value);
	}
}
