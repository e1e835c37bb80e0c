/*
 * Lets a student send a question to online support and lists the replies held in WGlobal. Tapping
 * Done rejects input that is empty after trimming. Otherwise it builds a WReply from the current
 * student's id and nickname plus the typed text, and submits it through the student request
 * manager with a listener. On success the listener clears the field; on failure it passes the
 * error to WErrorMessageUtils. The row count and each row's contents both come from the same
 * shared reply list, so that list must not change between the two calls.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WReply;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.AVAdapterItem;
import org.prilarex.mobile.ui.delegate.IVAdapterDelegate;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VStringUtil;

@VLayoutTag(R.layout.answer)
public class WQuestionActivity extends AWBaseVirtualActivity implements
		IVClickDelegate, IVAdapterDelegate {
	@VViewTag(R.id.edit_question)
	private EditText mEditTextQuestion;
	@VViewTag(R.id.btn_done)
	private Button mButtonDone;
	@VViewTag(R.id.list_answer)
	private ListView mListViewAnswerList;

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "在线客服");
	}

	@Override
	public void onClick(View view) {
		if (view == mButtonDone) {
			// Input made only of spaces, such as "   ", trims to empty and is refused with a toast
			// before any request is built.
			if (VStringUtil.isNullOrEmpty(mEditTextQuestion.getText()
					.toString().trim())) {
				showToast("请您输入完整内容");
				return;
			}
			WReply reply = new WReply();
			reply.setStudentId(WGlobal.getStudent().getId());
			reply.setNickname(WGlobal.getStudent().getNickname());
			// The text is sent untrimmed, so any leading or trailing spaces the user typed are
			// kept.
			reply.setQuestion(mEditTextQuestion.getText().toString());

			AVMobileTaskListener listener = new AVMobileTaskListener(this) {

				@Override
				protected void taskSucceed(VReqResultContext reqResultContext) {
					showToast("咨询提交完毕，我们会尽快为你解答");
					// The field is cleared only on success, so after a failure the user's text
					// stays in place to resend.
					mEditTextQuestion.getText().clear();
					mEditTextQuestion.clearFocus();
				}

				@Override
				protected void taskFailed(int errorCode, String errorStr,
						VReqResultContext reqResultContext) {
					WErrorMessageUtils.errorToCheckedNetwork(errorCode,
							errorStr, WQuestionActivity.this);
				}

				@Override
				public void taskStarted() {

				}

			};

			WGlobal.getStudentReqManager().addReply("h", reply, listener);

		}
	}

	@VLayoutTag(R.layout.answer_item)
	class AnswerItem extends AVAdapterItem {
		@VViewTag(R.id.txt_name)
		private TextView mTextViewUserName;
		@VViewTag(R.id.txt_status)
		private TextView mTextViewStatus;
		@VViewTag(R.id.txt_question_time)
		private TextView mTextViewQuestionTime;
		@VViewTag(R.id.txt_question)
		private TextView mTextViewQuestion;
		@VViewTag(R.id.txt_answer)
		private TextView mTextViewAnswer;
		@VViewTag(R.id.txt_answer_time)
		private TextView mTextViewAnswerTime;

		@Override
		public void update(int position) {
			// The position indexes the shared reply list, the same list that getAdapterItemCount
			// counts.
			WReply reply = WGlobal.getReplyList().get(position);
			// Each optional field is set to empty text when it is missing, rather than left
			// holding whatever the view showed before.
			if (reply.hasNickname()) {
				mTextViewUserName.setText(reply.getNickname());
			} else {
				mTextViewUserName.setText("");
			}
			// The status label is fixed and does not depend on the reply.
			mTextViewStatus.setText("会员");

			if (reply.hasQuestionTime()) {
				mTextViewQuestionTime.setText(reply.getQuestionTime());
			} else {
				mTextViewQuestionTime.setText("");
			}

			if (reply.hasQuestion()) {
				mTextViewQuestion.setText(reply.getQuestion());
			} else {
				mTextViewQuestion.setText("");
			}

			if (reply.hasAnswer()) {
				mTextViewAnswer.setText(reply.getAnswer());
			} else {
				mTextViewAnswer.setText("");
			}

			if (reply.hasAnswerTime()) {
				mTextViewAnswerTime.setText(reply.getAnswerTime());
			} else {
				mTextViewAnswerTime.setText("");
			}

		}
	}

	@Override
	public AVAdapterItem createAdapterItem(View convertView, int layoutTagId,
			int itemType) {
		// A new item is created on every call, and convertView is not reused.
		return new AnswerItem();
	}

	@Override
	public int getAdapterItemCount(View wrapspace) {
		return WGlobal.getReplyList().getCount();
	}

}
