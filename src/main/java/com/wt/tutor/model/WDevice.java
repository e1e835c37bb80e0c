/*
 * Holds one device record, made of id and student id numbers plus model, release and rom strings,
 * for the VBaseObjectModel field protocol. Each getter throws VModelAccessException when its field
 * was never set, so callers check the matching has method first. onObtainField and onAssignField
 * map either a mark constant or a position from 0 to 4 to the same field. getMemberCount reports
 * those five positions on top of the base class count. convert copies every field into another
 * WDevice before passing control to the base class.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WDevice extends VBaseObjectModel {
	
	/**
	 * These mark values are accepted alongside positional indices in both serialization switches.
	 * None of them is in the range 0 to 4, so a mark and a position can share a case.
	 */
	public final static int ID = 3355;
	public final static int STUDENT_ID = -1032420961;
	public final static int MODEL = 104069929;
	public final static int RELEASE = 1090594823;
	public final static int ROM = 113104;
	
	/**
	 * Long fields carry a separate presence flag because a primitive has no null. Only the setter
	 * or convert turns the flag on.
	 */
	private boolean mHasId;
	private long mId;

	private boolean mHasStudentId;
	private long mStudentId;

	/**
	 * String fields use null to mean absent, so setModel(null) makes hasModel false again.
	 */
	private String mModel; //手机型号

	private String mRelease; //安卓版本

	private String mRom; //内存容量

	
	public WDevice() {
	}

	/**
	 * Throws rather than returning 0 when setId was never called, so an unset id cannot be read as
	 * a real zero.
	 */
	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, "id");
		return mId;
	}

	public long getStudentId() {
		if (!mHasStudentId)
			throw new VModelAccessException(this, "student_id");
		return mStudentId;
	}

	/**
	 * 手机型号
	 */
	public String getModel() {
		if (mModel == null)
			throw new VModelAccessException(this, "model");
		return mModel;
	}

	/**
	 * 安卓版本
	 */
	public String getRelease() {
		if (mRelease == null)
			throw new VModelAccessException(this, "release");
		return mRelease;
	}

	/**
	 * 内存容量
	 */
	public String getRom() {
		if (mRom == null)
			throw new VModelAccessException(this, "rom");
		return mRom;
	}

	public void setId(long id) {
		mHasId = true;
		mId = id;
	}

	public void setStudentId(long studentId) {
		mHasStudentId = true;
		mStudentId = studentId;
	}

	/**
	 * 手机型号
	 */
	public void setModel(String model) {
		mModel = model;
	}

	/**
	 * 安卓版本
	 */
	public void setRelease(String release) {
		mRelease = release;
	}

	/**
	 * 内存容量
	 */
	public void setRom(String rom) {
		mRom = rom;
	}


	public boolean hasId() {
		return mHasId;
	}

	public boolean hasStudentId() {
		return mHasStudentId;
	}

	public boolean hasModel() {
		return mModel != null;
	}

	public boolean hasRelease() {
		return mRelease != null;
	}

	public boolean hasRom() {
		return mRom != null;
	}

	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onObtainField(int pMark, IVFieldSetter pSetter) {
		// Each field answers to both its mark constant and its position; for example pMark 2 and
		// MODEL both write the model string. Any other mark falls through to the base class.
		switch (pMark) {
			case ID:
			case 0:
				pSetter.setLongValue(mHasId, "id", mId);
				break;
			case STUDENT_ID:
			case 1:
				pSetter.setLongValue(mHasStudentId, "student_id", mStudentId);
				break;
			case MODEL:
			case 2:
				pSetter.setStringValue("model", mModel);
				break;
			case RELEASE:
			case 3:
				pSetter.setStringValue("release", mRelease);
				break;
			case ROM:
			case 4:
				pSetter.setStringValue("rom", mRom);
				break;
			default:
				super.onObtainField(pMark, pSetter);
		}
	}
	
	@Override
	protected boolean onAssignField(int pMark, IVFieldGetter pGetter) {
		// Stays true for every mark handled here; otherwise the base class result is returned.
		boolean lResult = true;
		switch (pMark) {
			case ID:
			case 0:
				setId(pGetter.getLongValue());
				break;
			case STUDENT_ID:
			case 1:
				setStudentId(pGetter.getLongValue());
				break;
			case MODEL:
			case 2:
				setModel(pGetter.getStringValue());
				break;
			case RELEASE:
			case 3:
				setRelease(pGetter.getStringValue());
				break;
			case ROM:
			case 4:
				setRom(pGetter.getStringValue());
				break;
			default:
				lResult = super.onAssignField(pMark, pGetter);
		}
		return lResult;
	}
	
	@Override
	public <T extends IVModel> T convert(T pModel) {
		// Fields are assigned directly, so the target shares the same String references. It also
		// takes this object's presence flags, including false ones.
		if (pModel instanceof WDevice){
			WDevice lTarget = (WDevice)pModel;
			lTarget.mHasId = mHasId;
			lTarget.mId = mId;
			lTarget.mHasStudentId = mHasStudentId;
			lTarget.mStudentId = mStudentId;
			lTarget.mModel = mModel;
			lTarget.mRelease = mRelease;
			lTarget.mRom = mRom;
		}
		return super.convert(pModel);
	}
	
	@Override
	public int getMemberCount() {
		// The 5 must equal the number of positional cases, 0 to 4. Adding a field means updating
		// both switches, convert and this count.
		return super.getMemberCount() + 5;
	}
	
	public final static String S_ID = "id";
	public final static String S_STUDENT_ID = "student_id";
	public final static String S_MODEL = "model";
	public final static String S_RELEASE = "release";
	public final static String S_ROM = "rom";
	// >>>>>>>>>>>>>>>>>序列化相关的代码<<<<<<<<<<<<<<<<<<<<<<<<
}
