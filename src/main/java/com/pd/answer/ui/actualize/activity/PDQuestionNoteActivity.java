/*
 * Manages the student's saved questions, which are kept in a global list. The first load and a
 * refresh fetch 20 questions from offset 0, replace that list and reset the paging offset.
 * Load-more fetches from the offset, appends, and moves the offset forward. The row accessors read
 * fields from the global list by position, and a long click deletes that question on the server,
 * then reloads the first page.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDStudentQuestion;
import com.pd.answer.model.PDStudentQuestionList;
import com.pd.answer.ui.display.activity.APDQuestionNoteActivity;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class PDQuestionNoteActivity extends APDQuestionNoteActivity {
	/**
	 * Offset of the next page for loadMoreQuestion. It is reset to 20 after a first-page load and
	 * grows by 20 after each page is appended.
	 */
	private int mQuestionListIndex = 20;
	@Override
	protected PDStudentQuestion getStudentQuestionList(int position) {
		// Every row accessor goes through here, so each one needs the global list loaded and the
		// position inside it.
		return PDGlobal.getStudentQuestionList().get(position);
	}
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void getQuestionList() {

		PDGlobal.getStudentReqManager().getStudentQuestionList(
				"h", PDGlobal.getSelfStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						PDStudentQuestionList temp = resultContext.getModelArg(0, new PDStudentQuestionList());
						// Replaces the global list, so pages appended earlier are dropped.
						PDGlobal.setStudentQuestionList(temp);
						mQuestionListIndex = 20;
						getQuestionListSuccess();
						Log.d("WQuestionNoteActivity", "getMessageList() = " + PDGlobal.getStudentQuestionList());
					}
					
					@Override
					protected void taskFailed(int failCode, String message,
											  VReqResultContext resultContext) {
						Log.d("WQuestionNoteActivity", "getMessageList() fail s = " + message);
					}
					
					@Override
					public void taskStarted() {
						Log.d("WQuestionNoteActivity", "开始获取问题列表");
					}
				});
	}

	@Override
	protected int getQuestionListCount() {
		return PDGlobal.getStudentQuestionList() == null ? 0 : PDGlobal
				.getStudentQuestionList().getCount();
	}

	@Override
	protected String getTeacherName(int position) {
		return getStudentQuestionList(position).getTeacherName();
	}

	@Override
	protected void loadMoreQuestion() {

		// Asks for 20 questions from mQuestionListIndex onward.
		PDGlobal.getStudentReqManager().getStudentQuestionList(
				"h", PDGlobal.getSelfStudent().getId(),
				mQuestionListIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						PDStudentQuestionList temp = resultContext.getModelArg(0, new PDStudentQuestionList());
						// Appends to the list stored by getQuestionList or onRefreshQuestionList,
						// which must already exist.
						PDGlobal.getStudentQuestionList().addAll(temp);
						// Moves only on success, e.g. from 20 to 40, so a failed page is fetched
						// again from the same offset.
						mQuestionListIndex = mQuestionListIndex + 20;
						loadMoreSuccess();
						showToast(getString(R.string.txt_note_success));
					}

					@Override
					public void taskStarted() {

						// The loading toast appears as soon as the request starts, and a success
						// or failure toast follows.
						showToast(getString(R.string.txt_note_loading));

					}

					@Override
					protected void taskFailed(int failCode, String message,
											  VReqResultContext resultContext) {
						loadMoreFailure();
						showToast(getString(R.string.txt_note_fail));

					}
				});
	}

	@Override
	protected void onRefreshQuestionList(final boolean isToast) {

		PDGlobal.getStudentReqManager().getStudentQuestionList(
				"h", PDGlobal.getSelfStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext resultContext) {
			PDStudentQuestionList temp = resultContext.getModelArg(0, new PDStudentQuestionList());
			PDGlobal.setStudentQuestionList(temp);
			// Resets the offset to match the single page now held.
			mQuestionListIndex = 20;
				refreshSuccess(isToast);
			}
			
			@Override
			public void taskStarted() {
				showToast(getString(R.string.txt_note_refresh));
			}
			
			@Override
			protected void taskFailed(int failCode, String message,
									  VReqResultContext resultContext) {
				refreshFailure();
			}
		});

	}

	@Override
	protected String getQuestionDate(int position) {
		// Drops the last two characters of the stored time, e.g. a 10-character string gives its
		// first 8. The string needs at least two characters.
		String time = getStudentQuestionList(position).getTime().substring(
				0,
				getStudentQuestionList(position).getTime().length() - 2);
		return time;
	}

	@Override
	protected boolean hasPicture(int position) {
		return getStudentQuestionList(position).hasPicture();
	}

	@Override
	protected String getPicture(int position) {
		return getStudentQuestionList(position).getPicture();
	}

	@Override
	protected void onItemLongClickListener(final int position) {
		Log.d("WQuestionNoteActivity", "WGlobal.getStudent().getId() = " + PDGlobal.getSelfStudent().getId());
		Log.d("WQuestionNoteActivity", "WGlobal.getStudent().getId() = " + PDGlobal.getSelfStudent().getId());
		Log.d("WQuestionNoteActivity", "WGlobal.getStudentQuestionList().get(position).getId() = " + PDGlobal.getStudentQuestionList().get(position).getId());
		// The id sent is that of the question at the long-pressed position in the global list.
		PDGlobal.getStudentReqManager().removeQuestion("h",
				PDGlobal.getSelfStudent().getId(),
				PDGlobal.getStudentQuestionList().get(position).getId(), new AVMobileTaskListener(this) {

					

					@Override
					protected void taskSucceed(VReqResultContext resultContext) {
						showToast(getString(R.string.txt_question_cancel_success));
						Log.d("WQuestionNoteActivity", "删除成功");
						// Reloads the first page, which replaces the list and resets the offset,
						// so the deleted row disappears.
						getQuestionList();
						removeQuestionSuccess();
					}
					
					@Override
					public void taskStarted() {
						Log.d("WQuestionNoteActivity", "开始删除");
					}
					
					@Override
					protected void taskFailed(int failCode, String message,
											  VReqResultContext resultContext) {
						// A failed delete is only logged, and the list stays as it was.
						Log.d("WQuestionNoteActivity", "删除失败 s + " + message);
					}
				});
	}
	
}
