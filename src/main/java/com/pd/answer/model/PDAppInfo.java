/*
 * Model record describing an app release: version code and name, download url, type, status and
 * description. The model framework reads and fills it through field marks. Version code, type and
 * status are ints with has-flags raised by their setters, and the three strings are present when
 * non-null. Getters throw VModelAccessException for an absent field. Each field hook accepts a
 * mark constant or a position 0 to 5.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDAppInfo extends VBaseObjectModel {

	public final static String S_VERSION_CODE = "version_code";
	public final static String S_VERSION_NAME = "version_name";
	public final static String S_URL = "url";
	public final static String S_TYPE = "type";
	public final static String S_STATUS = "status";
	public final static String S_DESC = "desc";

	// Field marks are the hash codes of the field names
	public final static int VERSION_CODE = -102985484;
	public final static int VERSION_NAME = -102670958;
	public final static int URL = 116079;
	public final static int TYPE = 3575610;
	public final static int STATUS = -892481550;
	public final static int DESC = 3079825;

	public PDAppInfo() {
		super();
	}

	/**
	 * Int fields keep a has-flag so a stored 0 differs from never set; setters raise it and
	 * nothing here clears it.
	 */
	private int mVersionCode;
	private boolean mHasVersionCode;

	/**
	 * Strings have no flag: null is absent, and setting null makes the getter throw again.
	 */
	private String mVersionName;
	private String mUrl;

	private int mType;
	private boolean mHasType;

	private int mStatus;
	private boolean mHasStatus;

	private String mDesc;

	public int getVersionCode() {
		if (!mHasVersionCode) {
			throw new VModelAccessException(this, S_VERSION_CODE);
		}
		return mVersionCode;
	}

	public String getVersionName() {
		if (mVersionName == null) {
			throw new VModelAccessException(this, S_VERSION_NAME);
		}
		return mVersionName;
	}

	public String getUrl() {
		if (mUrl == null) {
			throw new VModelAccessException(this, S_URL);
		}
		return mUrl;
	}

	public int getType() {
		if (!mHasType) {
			throw new VModelAccessException(this, S_TYPE);
		}
		return mType;
	}

	public int getStatus() {
		if (!mHasStatus) {
			throw new VModelAccessException(this, S_STATUS);
		}
		return mStatus;
	}

	public String getDesc() {
		if (mDesc == null) {
			throw new VModelAccessException(this, S_DESC);
		}
		return mDesc;
	}

	public void setVersionCode(int versionCode) {
		mVersionCode = versionCode;
		mHasVersionCode = true;
	}

	public void setVersionName(String versionName) {
		mVersionName = versionName;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setType(int type) {
		mType = type;
		mHasType = true;
	}

	public void setStatus(int status) {
		mStatus = status;
		mHasStatus = true;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public boolean hasVersionCode() {
		return mHasVersionCode;
	}

	public boolean hasVersionName() {
		return mVersionName != null;
	}

	public boolean hasUrl() {
		return mUrl != null;
	}

	public boolean hasType() {
		return mHasType;
	}

	public boolean hasStatus() {
		return mHasStatus;
	}

	public boolean hasDesc() {
		return mDesc != null;
	}

	/**
	 * Passes one field to the setter, e.g. URL or 2 sends S_URL with mUrl. Int fields also pass
	 * their has-flag so the framework can skip an unset value rather than send 0. Any other mark
	 * goes to the superclass.
	 */
	@Override
	protected void onObtainField(int fieldMark, IVFieldSetter fieldSetter) {
		switch (fieldMark) {
		case VERSION_CODE:
		case 0:
			fieldSetter.setIntValue(mHasVersionCode, S_VERSION_CODE, mVersionCode);
			break;
		case VERSION_NAME:
		case 1:
			fieldSetter.setStringValue(S_VERSION_NAME, mVersionName);
			break;
		case URL:
		case 2:
			fieldSetter.setStringValue(S_URL, mUrl);
			break;
		case TYPE:
		case 3:
			fieldSetter.setIntValue(mHasType, S_TYPE, mType);
			break;
		case STATUS:
		case 4:
			fieldSetter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case DESC:
		case 5:
			fieldSetter.setStringValue(S_DESC, mDesc);
			break;
		default:
			super.onObtainField(fieldMark, fieldSetter);
			break;
		}
	}

	/**
	 * Reads the value type that suits the field, int or string, and stores it through its setter,
	 * raising the has-flag for ints. Returns true for these six fields, else the superclass
	 * result.
	 */
	@Override
	protected boolean onAssignField(int fieldMark, IVFieldGetter fieldGetter) {
		boolean persist = true;
		switch (fieldMark) {
		case VERSION_CODE:
		case 0:
			setVersionCode(fieldGetter.getIntValue());
			break;
		case VERSION_NAME:
		case 1:
			setVersionName(fieldGetter.getStringValue());
			break;
		case URL:
		case 2:
			setUrl(fieldGetter.getStringValue());
			break;
		case TYPE:
		case 3:
			setType(fieldGetter.getIntValue());
			break;
		case STATUS:
		case 4:
			setStatus(fieldGetter.getIntValue());
			break;
		case DESC:
		case 5:
			setDesc(fieldGetter.getStringValue());
			break;
		default:
			persist = super.onAssignField(fieldMark, fieldGetter);
			break;
		}
		return persist;
	}

	/**
	 * Copies values and flags into another PDAppInfo so presence carries over, then defers to the
	 * superclass; other model types get only the superclass conversion. String references are
	 * shared.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T newModel) {
		if (newModel instanceof PDAppInfo) {
			PDAppInfo m = (PDAppInfo) newModel;
			m.mVersionCode = mVersionCode;
			m.mHasVersionCode = mHasVersionCode;
			m.mVersionName = mVersionName;
			m.mUrl = mUrl;
			m.mType = mType;
			m.mHasType = mHasType;
			m.mStatus = mStatus;
			m.mHasStatus = mHasStatus;
			m.mDesc = mDesc;
		}
		return (T) super.convert(newModel);
	}

	/**
	 * Six fields here, at positions 0 to 5 in the field hooks.
	 */
	@Override
	public int getMemberCount() {
		return super.getMemberCount() + 6;
	}

}
