/*
 * Backs a question-note list screen with a student question list held in WGlobal, which every row
 * accessor reads by position. The first fetch and a refresh both request the first page of 20 for
 * the current student, replace the shared list and reset the paging offset to 20. Loading more
 * requests the page at that offset, appends it to the shared list and advances the offset by 20. A
 * long press removes that row's question on the server and then fetches the first page again.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudentQuestion;
import com.wt.tutor.model.WStudentQuestionList;
import com.wt.tutor.ui.display.activities.AWQuestionNoteListActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WQuestionNoteListActivity extends AWQuestionNoteListActivity {

	/**
	 * Offset of the next page to request. It starts at 20 because the first fetch covers items 0
	 * to 19; after two successful load-mores it is 60.
	 */
	private int mQuestionListIndex = 20;

	@Override
	protected WStudentQuestion getStudentQuestionList(int position) {
		// Every row accessor below goes through this lookup, so positions index the shared list
		// directly.
		return WGlobal.getStudentQuestionList().get(position);
	}

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Runs after the superclass loading step, then registers the start with the push agent for
		// this context.
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void getQuestionList() {
		// Arguments are "h" as given, the student id, offset 0 and page size 20.
		WGlobal.getStudentReqManager().getStudentQuestionList("h",
				WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudentQuestionList mStudentQuestionList = context
								.getModelArg(0, new WStudentQuestionList());
						// Replaces the shared list instead of appending, so pages loaded earlier
						// are dropped, and the offset goes back to 20 to match.
						WGlobal.setStudentQuestionList(mStudentQuestionList);
						mQuestionListIndex = 20;
						getQuestionListSuccess();
						Log.d("WQuestionNoteActivity", "getQuestionList() = "
								+ WGlobal.getStudentQuestionList());
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						// On failure only a log line is written; the shared list and offset stay
						// as they were and no superclass hook is called.
						Log.d("WQuestionNoteActivity", "getQuestionList() fail s = " + message);

					}

					@Override
					public void taskStarted() {
						Log.d("WQuestionNoteActivity", "开始获取问题列表");
					}
				});
	}

	@Override
	protected int getQuestionListCount() {
		// Reports 0 until a first fetch has stored a list, so the view can be drawn before any
		// response arrives.
		return WGlobal.getStudentQuestionList() == null ? 0 : WGlobal
				.getStudentQuestionList().getCount();
	}

	@Override
	protected String getTeacherName(int position) {
		return getStudentQuestionList(position).getTeacherName();
	}

	@Override
	protected void loadMoreQuestion() {
		WGlobal.getStudentReqManager().getStudentQuestionList("h",
				WGlobal.getStudent().getId(), mQuestionListIndex, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudentQuestionList mQuestionList = context
								.getModelArg(0, new WStudentQuestionList());
						// Appends to the list stored by the first-page fetch, so existing rows
						// keep their positions.
						WGlobal.getStudentQuestionList().addAll(mQuestionList);
						// The offset advances only on success, so a failed load-more asks for the
						// same page again.
						mQuestionListIndex += 20;
						loadMoreSuccess();
						showToast(getString(com.wt.tutor.R.string.txt_note_success));
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						loadMoreFailure();
						showToast(getString(com.wt.tutor.R.string.txt_note_fail));
					}

					@Override
					public void taskStarted() {
						showToast(getString(com.wt.tutor.R.string.txt_note_loading));
					}
				});
	}

	@Override
	protected void onRefreshQuestionList(final boolean isToast) {
		WGlobal.getStudentReqManager().getStudentQuestionList("h",
				WGlobal.getStudent().getId(), 0, 20,
				new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudentQuestionList mStudentQuestionList = context
								.getModelArg(0, new WStudentQuestionList());
						WGlobal.setStudentQuestionList(mStudentQuestionList);
						mQuestionListIndex = 20;
						// Passes the caller's isToast flag through to the superclass.
						refreshSuccess(isToast);
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						refreshFailure();
					}

					@Override
					public void taskStarted() {
						showToast(getString(com.wt.tutor.R.string.txt_note_refresh));
					}
				});

	}

	@Override
	protected String getQuestionDate(int position) {
		// Drops the last two characters of the stored time; a 19-character time string yields its
		// first 17 characters.
		String questionListDate = getStudentQuestionList(position).getTime()
				.substring(
						0,
						getStudentQuestionList(position).getTime().length() - 2);

		return questionListDate;
	}

	@Override
	protected boolean hasThumbnail(int position) {
		return getStudentQuestionList(position).hasThumbnail();
	}

	@Override
	protected String getThumbnail(int position) {
		return getStudentQuestionList(position).getThumbnail();
	}

	@Override
	protected void onItemLongClickListener(int position) {
		Log.d("WQuestionNoteActivity", "WGlobal.getStudent().getId() = "
				+ WGlobal.getStudent().getId());
		Log.d("WQuestionNoteActivity", "WGlobal.getStudent().getId() = "
				+ WGlobal.getStudent().getId());
		Log.d("WQuestionNoteActivity", "WGlobal.getStudentQuestionList().get(position).getId() = "
				+ WGlobal.getStudentQuestionList().get(position).getId());
		// The question to remove is the one at the long-pressed position in the shared list.
		WGlobal.getStudentReqManager().removeQuestion(
				"h",
				WGlobal.getStudent().getId(),
				WGlobal.getStudentQuestionList().get(position).getId(),
				new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						showToast(getString(com.wt.tutor.R.string.txt_question_cancel_success));
						Log.d("WQuestionNoteActivity", "删除成功");
						// Refetches the first page, which replaces the shared list and resets the
						// offset to 20.
						getQuestionList();
						removeQuestionSuccess();

					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						Log.d("WQuestionNoteActivity", "删除失败 s + " + message);

					}

					@Override
					public void taskStarted() {
						Log.d("WQuestionNoteActivity", "开始删除");
					}
				});
	}

}
