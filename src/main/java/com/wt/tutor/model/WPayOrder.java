/*
 * Holds a pay order record as optional fields that a generic model framework reads and writes by
 * integer mark. A field can be reached through its typed getter and setter, or through
 * onObtainField and onAssignField, which accept either the field's position (0 to 6) or its named
 * constant and pass the value to the framework's setter or take it from its getter. Primitive
 * fields keep a separate presence flag, while the string and nested-package fields treat null as
 * absent, and getters throw VModelAccessException for an absent field. createModel builds the
 * nested WRechargePackage, and convert and getMemberCount extend the base class's copy and count.
 */
package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class WPayOrder extends VBaseObjectModel {
	public static final String S_ID = "id";
	/**
	 * Each field has two marks, this named constant and its position in the switches below, and
	 * both select the same case.
	 */
	public static final int ID = 3355;
	public static final String S_STUDENT_ID = "student_id";
	public static final int STUDENT_ID = -1032420961;
	public static final String S_PACKAGE_ID = "package_id";
	public static final int PACKAGE_ID = 29331380;
	public static final String S_STATUS = "status";
	public static final int STATUS = -892481550;
	public static final String S_CTYPE = "ctype";
	public static final int CTYPE = 95004189;
	public static final String S_ADDTIME = "addtime";
	public static final int ADDTIME = -1147628818;
	public static final String S_RECHARGE_PACKAGE = "recharge_package";
	public static final int RECHARGE_PACKAGE = -2119318866;
	public long getId(){
		// Reading a field that was never set throws instead of returning the default 0, so check
		// hasId first when the value may be missing.
		if( ! this.mHasId ) throw new VModelAccessException(this, S_ID);
		return mId;
	}
	public long getStudentId(){
		if( ! this.mHasStudentId ) throw new VModelAccessException(this, S_STUDENT_ID);
		return mStudentId;
	}
	public long getPackageId(){
		if( ! this.mHasPackageId ) throw new VModelAccessException(this, S_PACKAGE_ID);
		return mPackageId;
	}
	public int getStatus(){
		if( ! this.mHasStatus ) throw new VModelAccessException(this, S_STATUS);
		return mStatus;
	}
	public int getCtype(){
		if( ! this.mHasCtype ) throw new VModelAccessException(this, S_CTYPE);
		return mCtype;
	}
	public String getAddtime(){
		// String and model fields have no presence flag: null means absent, so setAddtime(null)
		// makes this getter throw again.
		if( this.mAddtime == null ) throw new VModelAccessException(this, S_ADDTIME);
		return mAddtime;
	}
	public WRechargePackage getRechargePackage(){
		if( this.mRechargePackage == null ) throw new VModelAccessException(this, S_RECHARGE_PACKAGE);
		return mRechargePackage;
	}

	public void setId(long id){
		mId = id;
		// Any value, including 0, marks the field present, and no method here clears the flag.
		mHasId = true;
	}
	public void setStudentId(long student_id){
		mStudentId = student_id;
		mHasStudentId = true;
	}
	public void setPackageId(long package_id){
		mPackageId = package_id;
		mHasPackageId = true;
	}
	public void setStatus(int status){
		mStatus = status;
		mHasStatus = true;
	}
	public void setCtype(int ctype){
		mCtype = ctype;
		mHasCtype = true;
	}
	public void setAddtime(String addtime){
		mAddtime = addtime;
	}
	public void setRechargePackage(WRechargePackage recharge_package){
		mRechargePackage = recharge_package;
	}
	public boolean hasId(){ return mHasId; }
	public boolean hasStudentId(){ return mHasStudentId; }
	public boolean hasPackageId(){ return mHasPackageId; }
	public boolean hasStatus(){ return mHasStatus; }
	public boolean hasCtype(){ return mHasCtype; }
	public boolean hasAddtime(){ return mAddtime!=null; }
	public boolean hasRechargePackage(){ return mRechargePackage!=null; }

	private boolean mHasId;
	private long mId;
	private boolean mHasStudentId;
	private long mStudentId;
	private boolean mHasPackageId;
	private long mPackageId;
	private boolean mHasStatus;
	private int mStatus;
	private boolean mHasCtype;
	private int mCtype;
	private String mAddtime;
	private WRechargePackage mRechargePackage;

	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
		IVModel m = null;
		switch(mark){
		// Only the nested package mark gets a concrete class here; every other mark goes to the
		// base class.
		case RECHARGE_PACKAGE:
			m = new WRechargePackage();
			break;
		default:
			m = super.createModel(isIndex, mark, isObject);
			break;
		}
		return m;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter){
		switch(mark){
		// Positions 0 to 6 follow the field order and must match onAssignField and the count of 7
		// in getMemberCount.
		case 0:
		case ID:
			setter.setLongValue(mHasId, S_ID, mId);
			break;
		case 1:
		case STUDENT_ID:
			setter.setLongValue(mHasStudentId, S_STUDENT_ID, mStudentId);
			break;
		case 2:
		case PACKAGE_ID:
			setter.setLongValue(mHasPackageId, S_PACKAGE_ID, mPackageId);
			break;
		case 3:
		case STATUS:
			setter.setIntValue(mHasStatus, S_STATUS, mStatus);
			break;
		case 4:
		case CTYPE:
			setter.setIntValue(mHasCtype, S_CTYPE, mCtype);
			break;
		case 5:
		case ADDTIME:
			// Unlike the primitive cases, no presence flag is passed; the setter receives the
			// reference, which may be null.
			setter.setStringValue(S_ADDTIME, mAddtime);
			break;
		case 6:
		case RECHARGE_PACKAGE:
			setter.setModelValue(S_RECHARGE_PACKAGE, mRechargePackage);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter){
		// Stays true for this class's own fields; unknown marks return whatever the base class
		// reports.
		boolean r = true;
		switch(mark){
		case 0:
		case ID:
			this.setId( getter.getLongValue() );
			break;
		case 1:
		case STUDENT_ID:
			this.setStudentId( getter.getLongValue() );
			break;
		case 2:
		case PACKAGE_ID:
			this.setPackageId( getter.getLongValue() );
			break;
		case 3:
		case STATUS:
			this.setStatus( getter.getIntValue() );
			break;
		case 4:
		case CTYPE:
			this.setCtype( getter.getIntValue() );
			break;
		case 5:
		case ADDTIME:
			this.setAddtime( getter.getStringValue() );
			break;
		case 6:
		case RECHARGE_PACKAGE:
			// The cast requires the getter to yield a WRechargePackage; any other model type
			// throws ClassCastException.
			this.setRechargePackage( (WRechargePackage)getter.getModelValue() );
			break;
		default:
			r = super.onAssignField(mark, getter);
		}
		return r;
	}
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T m ){
		// Copies values and flags only into another WPayOrder, then lets the base class copy its
		// part; the nested package is shared by reference, not duplicated.
		if ( m instanceof WPayOrder ){
			WPayOrder t = (WPayOrder)m;
			t.mId = mId;
			t.mHasId = mHasId;
			t.mStudentId = mStudentId;
			t.mHasStudentId = mHasStudentId;
			t.mPackageId = mPackageId;
			t.mHasPackageId = mHasPackageId;
			t.mStatus = mStatus;
			t.mHasStatus = mHasStatus;
			t.mCtype = mCtype;
			t.mHasCtype = mHasCtype;
			t.mAddtime = mAddtime;
			t.mRechargePackage = mRechargePackage;
		}
		return super.convert(m);
	}
	@Override
	public int getMemberCount() {
		// Seven fields are declared here, on top of the base class's count.
		return super.getMemberCount() + 7;
	}

}
