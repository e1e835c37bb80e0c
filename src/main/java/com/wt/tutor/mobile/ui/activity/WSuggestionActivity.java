/*
 * Collects a free-text suggestion from the current student and submits it. When the done button is
 * tapped, empty input only opens an inform dialog. Otherwise a WSuggest holding the student's id
 * and the text goes to addSuggest. On success a toast shows and the screen closes; on failure the
 * network error helper runs and the screen stays open with the text intact.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.mobile.ui.dialog.WInformDialog;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WSuggest;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

/**
 * @PackageName com.wt.tutor.mobile.ui.activity
 * @ClassName: WSuggestionActivity
 * @Description: 用户意见反馈
 */
@VLayoutTag(R.layout.suggestion)
public class WSuggestionActivity extends WBaseActivity implements IVClickDelegate {

    @VViewTag(R.id.edit_suggestion)
    private EditText mEditTextSuggestion;

    @VViewTag(R.id.btn_done)
    private Button mButtonDone;

    /* (非 Javadoc)
     * <p>标题: onLoadedView</p>
     * <p>描述: 布局资源加载完毕</p>
     */
    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "意见反馈", true);
    }

    /* (非 Javadoc)
     * <p>标题: onClick</p>
     * <p>描述: 按钮点击事件监听</p>
     * @param v
     * @see org.prilarex.mobile.ui.delegate.IVClickDelegate#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (v == mButtonDone) {  //反馈意见
            // Trimming first means input made only of whitespace counts as empty and is never
            // sent.
            String strSuggestion = mEditTextSuggestion.getText().toString().trim();
            if (VStringUtil.isNullOrEmpty(strSuggestion)) {  //意见为空
                // The string pair is the dialog's title and message. The activity itself is also
                // passed under KEY_IV_ACTIVITY.
                VParams param = createTransmitData(WInformDialog.KEY_INFORM, new String[]{"提示", "输入内容为空，请输入完整信息"})
                        .set(WInformDialog.KEY_IV_ACTIVITY, this);
                WInformDialog dialog = new WInformDialog();
                showDialog(dialog, param);
            } else {  //意见不为空
                WSuggest mSuggest = new WSuggest();
                // The user id comes from the shared student set elsewhere in the app, not from
                // this screen.
                mSuggest.setUserId(WGlobal.getStudent().getId());
                mSuggest.setContent(strSuggestion);
                WDialogListener listener = new WDialogListener(this) {
                    @Override
                    protected void taskFailed(int errorCode, String errorMsg, VReqResultContext ctx) {
                        WErrorMessageUtils.errorToCheckedNetwork(errorCode, errorMsg, WSuggestionActivity.this);
                    }

                    @Override
                    protected void taskSucceed(VReqResultContext ctx) {
                        showToast("意见提交成功");
                        // finish runs only in the success callback, so a failed submit keeps the
                        // typed suggestion for another try.
                        finish();
                    }
                };
                WGlobal.getStudentReqManager().addSuggest("h", mSuggest, listener);
            }
        }
    }
}
