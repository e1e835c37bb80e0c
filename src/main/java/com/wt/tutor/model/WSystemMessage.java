/*
 * Holds a message with a long id, a string content and a long time. Id and time mark presence with
 * boolean flags that their setters raise, and content counts as present while it is non-null. Each
 * getter throws VModelAccessException for an absent field. onObtainField and onAssignField reach
 * the three fields by position 0 to 2 or by int key, and convert copies them onto another
 * WSystemMessage.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WSystemMessage extends VBaseObjectModel {

	public static final String S_ID = "id";
	public static final int ID = 3355;

	public static final String S_CONTENT = "content";
	public static final int CONTENT = 951530617;

	/**
	 * Here time is a long with a presence flag, whereas WStudentQuestion stores a field of the
	 * same name as a String.
	 */
	public static final String S_TIME = "time";
	public static final int TIME = 3560141;
	private long mId;
	private String mContent;
	private long mTime;

	private boolean mHasId;
	private boolean mHasTime;

	public long getId() {
		if (!mHasId) throw new VModelAccessException(this, S_ID);
		return mId;
	}

	public String getContent() {
		if (mContent == null) throw new VModelAccessException(this, S_CONTENT);
		return mContent;
	}

	public long getTime() {
		if (!mHasTime) throw new VModelAccessException(this, S_TIME);
		return mTime;
	}

	public void setId(long value) {
		mId = value;
		mHasId = true;
	}

	public void setContent(String value) {
		mContent = value;
	}

	public void setTime(long value) {
		mTime = value;
		mHasTime = true;
	}

	public boolean hasId() {
		return mHasId;
	}

	public boolean hasContent() {
		return mContent != null;
	}

	public boolean hasTime() {
		return mHasTime;
	}

	@Override
	protected void onObtainField(int index, IVFieldSetter fs) {
		// For example, index 2 and TIME both emit time together with mHasTime, so a time that was
		// never set is reported as absent rather than as 0.
		switch (index) {
		case 0:
		case ID:
			fs.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case CONTENT:
			fs.setStringValue(S_CONTENT, mContent);
			break;
		case 2:
		case TIME:
			fs.setLongValue(mHasTime, S_TIME, mTime);
			break;
		default:
			super.onObtainField(index, fs);
		}
	}

	@Override
	protected boolean onAssignField(int index, IVFieldGetter fg) {
		switch (index) {
		case 0:
		case ID:
			setId(fg.getLongValue());
			return true;
		case 1:
		case CONTENT:
			setContent(fg.getStringValue());
			return true;
		case 2:
		case TIME:
			setTime(fg.getLongValue());
			return true;
		default:
			return super.onAssignField(index, fg);
		}
	}

	@Override
	public <T extends IVModel> T convert(T dest) {
		if (dest instanceof WSystemMessage) {
			WSystemMessage target = (WSystemMessage) dest;
			target.mId = mId;
			target.mHasId = mHasId;
			target.mContent = mContent;
			target.mTime = mTime;
			target.mHasTime = mHasTime;
		}
		return super.convert(dest);
	}

	@Override
	public int getMemberCount() {
		// Three, for id, content and time, matching positions 0 to 2 in the switches.
		return super.getMemberCount() + 3;
	}

}
