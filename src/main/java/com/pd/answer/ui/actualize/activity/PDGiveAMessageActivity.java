/*
 * Submits user feedback. The content and contact text are packed, together with the current
 * student's id, into a leave-word model and passed to the student request manager. On success the
 * content field is cleared and the screen closes; on failure the code and description go to the
 * error helper.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDLeaveWord;
import com.pd.answer.ui.display.activity.APDGiveAMessageActivity;
import com.pd.answer.utils.PDErrorMessageUtils;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class PDGiveAMessageActivity extends APDGiveAMessageActivity {
    @Override
    protected void submitMessage(String content, String contact) {
        PDLeaveWord mMessage = new PDLeaveWord();
        // The id comes from the global self student, so a logged-in student must be set before
        // submitting.
        mMessage.setUid(PDGlobal.getSelfStudent().getId());
        mMessage.setMessageword(content);
        mMessage.setContactway(contact);

        PDGlobal.getStudentReqManager().addMessage("h", mMessage, new AVMobileTaskListener(this) {
            @Override
            public void taskStarted() {

            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                PDErrorMessageUtils.errorToCheckedNetwork(i, s, PDGiveAMessageActivity.this);
            }

            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                showToast("提交成功，你的意见将为我们指明方向!");
                // The inherited content field is emptied before finish(), so no typed text stays
                // in it after a successful submit.
                mEd_content.setText("");
                finish();
            }
        });
    }
}
