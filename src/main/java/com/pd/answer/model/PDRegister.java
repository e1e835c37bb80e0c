package com.pd.answer.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class PDRegister extends VBaseObjectModel {
	
	//type
	public final static int TYPE = 3575610;
	public final static String S_TYPE = "type";
	
	private int mType;
	private boolean mHasType;
	
	public int getType() {
		if (!this.mHasType) {
			throw new VModelAccessException(this, PDRegister.S_TYPE);
		}
		return this.mType;
	}

	public void setType(int Type) {
		this.mType = Type;
		this.mHasType = true;
	}

	//Can be used to make sure all members has been set. You can also throw
	//out a runtime-exception when member is missing, and make the member
	//required.
	public boolean hasType() {return this.mHasType;}
	
	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {

		switch (mark) {

		case TYPE:
		case 0:
			setter.setIntValue(this.mHasType, S_TYPE, this.mType);
			break;
		default:
			super.onObtainField(mark, setter);
			break;
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {

		boolean found = true;

		switch (mark) {

		case TYPE:
		case 0:
			this.setType(getter.getIntValue());
			break;
		default:
			found = super.onAssignField(mark, getter);
			break;
		}

		return found;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {

		//Check if model is a valid type for us to do the conversion.
		if (model instanceof PDRegister) {

			PDRegister realModel = (PDRegister)model;
			//Assign all members to the target model.
			realModel.mType = this.mType;
			realModel.mHasType = this.mHasType;
		}

		return super.convert(model);
	}

	@Override
	public int getMemberCount() {

		return super.getMemberCount() + 1;
	}
}
