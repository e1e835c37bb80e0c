/*
 * Holds an event as a prilarex model: a long id plus title, url and location strings, each
 * optional. Only the id keeps an mHas flag; the strings count as unset while null, and the getters
 * throw VModelAccessException for any unset field. onObtainField and onAssignField map a position
 * from 0 to 3 or the name hash onto these fields and send other indices to the base class, and
 * convert copies all four into another PDEvent.
 */
package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDEvent extends VBaseObjectModel {
	/**
	 * Keys must stay distinct from each other and from positions 0 to 3, because both are case
	 * labels in the same switch.
	 */
	public static final int ID = 3355;
	public static final String S_ID = "id";
	public static final int TITLE = 110371416;
	public static final String S_TITLE = "title";
	public static final int URL = 116079;
	public static final String S_URL = "url";
	public static final int LOCATION = 1901043637;
	public static final String S_LOCATION = "location";

	public long getId() {
		if (!mHasId)
			throw new VModelAccessException(this, S_ID);
		return mId;
	}
	public String getTitle() {
		if (mTitle == null)
			throw new VModelAccessException(this, S_TITLE);
		return mTitle;
	}
	public String getUrl() {
		if (mUrl == null)
			throw new VModelAccessException(this, S_URL);
		return mUrl;
	}
	public String getLocation() {
		if (mLocation == null)
			throw new VModelAccessException(this, S_LOCATION);
		return mLocation;
	}
	
	public void setId(long id) {
		mHasId = true;
		mId = id;
	}
	public void setTitle(String title) {
		mTitle = title;
	}
	/**
	 * Null clears the url, and hasUrl then returns false.
	 */
	public void setUrl(String url) {
		mUrl = url;
	}
	public void setLocation(String location) {
		mLocation = location;
	}
	
	public boolean hasId() {
		return mHasId;
	}
	public boolean hasTitle() {
		return mTitle != null;
	}
	public boolean hasUrl() {
		return mUrl != null;
	}
	public boolean hasLocation() {
		return mLocation != null;
	}
	
	private boolean mHasId;
	private long mId;
	private String mTitle;
	private String mUrl;
	private String mLocation;

	@Override
	protected void onObtainField(int iNameIndex, IVFieldSetter setter) {
		// a field is addressed either by its position or by its name hash
		switch (iNameIndex) {
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case TITLE:
			// String fields pass no presence flag; a null value itself marks them unset.
			setter.setStringValue(S_TITLE, mTitle);
			break;
		case 2:
		case URL:
			setter.setStringValue(S_URL, mUrl);
			break;
		case 3:
		case LOCATION:
			setter.setStringValue(S_LOCATION, mLocation);
			break;
		default:
			super.onObtainField(iNameIndex, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int iNameIndex, IVFieldGetter getter) {
		// Stays true for the four fields handled here; other indices return the base class answer.
		boolean rhas = true;
		switch (iNameIndex) {
		case 0:
		case ID:
			setId(getter.getLongValue());
			break;
		case 1:
		case TITLE:
			setTitle(getter.getStringValue());
			break;
		case 2:
		case URL:
			setUrl(getter.getStringValue());
			break;
		case 3:
		case LOCATION:
			setLocation(getter.getStringValue());
			break;
		default:
			rhas = super.onAssignField(iNameIndex, getter);
			break;
		}
		return rhas;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T targetModel) {
		if (targetModel instanceof PDEvent) {
			PDEvent model = (PDEvent) targetModel;
			model.mId = mId;
			model.mHasId = mHasId;
			model.mTitle = mTitle;
			model.mUrl = mUrl;
			model.mLocation = mLocation;
		}
		return super.convert(targetModel);
	}

	@Override
	public int getMemberCount() {
		// Four matches the number of fields handled above.
		return super.getMemberCount() + 4;
	}
	
	
}
