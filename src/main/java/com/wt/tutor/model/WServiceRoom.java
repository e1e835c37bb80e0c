package com.wt.tutor.model;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

/**
 * Service room (服务教室)<br>
 * 
 */
public class WServiceRoom extends VBaseObjectModel{
	/**
	 * Market filed index of "id" (教室编号)
	 */
	public static final int ID = 0xd1b;
	
	/**
	 * String key name of "id" (教室编号)
	 */
	public static final String S_ID = "id";
	
	/**
	 * Market filed index of "teacher" (教师信息)
	 */
	public static final int TEACHER = -1439577118;
	
	/**
	 * String key name of "teacher" (教师信息)
	 */
	public static final String S_TEACHER = "teacher";
	
	/**
	 * Market filed index of "participator_limit" (参与人数上限)
	 */
	public static final int PARTICIPATOR_LIMIT = -413274938;
	
	/**
	 * String key name of "participator_limit" (参与人数上限)
	 */
	public static final String S_PARTICIPATOR_LIMIT = "participator_limit";
	
	/**
	 * Market filed index of "participator_count" (参与人数)
	 */
	public static final int PARTICIPATOR_COUNT = -421400038;
	
	/**
	 * String key name of "participator_count" (参与人数)
	 */
	public static final String S_PARTICIPATOR_COUNT = "participator_count";
	
	private long mId;
	private boolean mHasId;
	private WServiceTeacher mTeacher;
	private int mParticipatorLimit;
	private boolean mHasParticipatorLimit;
	private int mParticipatorCount;
	private boolean mHasParticipatorCount;
	
	/**
	 * Obtain field value of "id" (教室编号)
	 * @return long
	 */
	public long getId( ){
		// An unset field throws instead of returning the default 0.
		if( !mHasId ) throw new VModelAccessException( this, S_ID );
		return mId;
	}
	
	/**
	 * Obtain field value of "teacher" (教师信息)
	 * @return WServiceTeacher
	 */
	public WServiceTeacher getTeacher( ){
		// Teacher has no separate flag: null means unset, so setTeacher(null) clears it and makes
		// this getter throw.
		if( mTeacher==null ) throw new VModelAccessException( this, S_TEACHER );
		return mTeacher;
	}
	
	/**
	 * Obtain field value of "participator_limit" (参与人数上限)
	 * @return int
	 */
	public int getParticipatorLimit( ){
		if( !mHasParticipatorLimit ) throw new VModelAccessException( this, S_PARTICIPATOR_LIMIT );
		return mParticipatorLimit;
	}
	
	/**
	 * Obtain field value of "participator_count" (参与人数)
	 * @return int
	 */
	public int getParticipatorCount( ){
		if( !mHasParticipatorCount ) throw new VModelAccessException( this, S_PARTICIPATOR_COUNT );
		return mParticipatorCount;
	}
	
	/**
	 * Assign field value of "id" (教室编号)
	 * @param value Value to be assigned.
	 */
	public void setId( long value ){
		// Once set, the id stays marked present; no method clears the flag.
		mId = value;
		mHasId = true;
	}
	
	/**
	 * Assign field value of "teacher" (教师信息)
	 * @param value Value to be assigned.
	 */
	public void setTeacher( WServiceTeacher value ){
		mTeacher = value;
	}
	
	/**
	 * Assign field value of "participator_limit" (参与人数上限)
	 * @param value Value to be assigned.
	 */
	public void setParticipatorLimit( int value ){
		mParticipatorLimit = value;
		mHasParticipatorLimit = true;
	}
	
	/**
	 * Assign field value of "participator_count" (参与人数)
	 * @param value Value to be assigned.
	 */
	public void setParticipatorCount( int value ){
		mParticipatorCount = value;
		mHasParticipatorCount = true;
	}
	
	/**
	 * Check if field of "id" (教室编号) has value.<br>
	 * @return Check if "id" has value.
	 */
	public boolean hasId( ){
		return mHasId;
	}
	
	/**
	 * Check if field of "teacher" (教师信息) has value.<br>
	 * @return Check if "teacher" has value.
	 */
	public boolean hasTeacher( ){
		return mTeacher!=null;
	}
	
	/**
	 * Check if field of "participator_limit" (参与人数上限) has value.<br>
	 * @return Check if "participator_limit" has value.
	 */
	public boolean hasParticipatorLimit( ){
		return mHasParticipatorLimit;
	}
	
	/**
	 * Check if field of "participator_count" (参与人数) has value.<br>
	 * @return Check if "participator_count" has value.
	 */
	public boolean hasParticipatorCount( ){
		return mHasParticipatorCount;
	}
	
	/**
	 * Teacher must be created as WServiceTeacher here, because onAssignField casts the model value
	 * to that type and would fail on any other class.
	 */
	@Override
	public IVModel createModel( boolean isIndex, int memberMark, boolean isObject ){
		IVModel model = null;
		switch( memberMark ){
		case TEACHER:
			model = new WServiceTeacher();
			break;
		default:
			model = super.createModel( isIndex, memberMark, isObject );
			break;
		}
		return model;
	}
	
	@Override
	protected void onObtainField( int i, IVFieldSetter fs ){
		switch( i ){
		// Each field answers both to its position (0 to 3) and to its field index constant, so
		// positions must stay in this order and match the 4 added in getMemberCount.
		case 0: case ID:
			// The flag is passed along so an unset id is reported as absent rather than as 0.
			fs.setLongValue( mHasId, S_ID, mId );
			break;
		case 1: case TEACHER:
			fs.setModelValue( S_TEACHER, mTeacher );
			break;
		case 2: case PARTICIPATOR_LIMIT:
			fs.setIntValue( mHasParticipatorLimit, S_PARTICIPATOR_LIMIT, mParticipatorLimit );
			break;
		case 3: case PARTICIPATOR_COUNT:
			fs.setIntValue( mHasParticipatorCount, S_PARTICIPATOR_COUNT, mParticipatorCount );
			break;
		default:
			super.onObtainField( i, fs );
			break;
		}
	}
	
	@Override
	protected boolean onAssignField( int i, IVFieldGetter fg ){
		boolean processed = true;
		switch( i ){
		case 0: case ID:
			setId( fg.getLongValue( ) );
			break;
		case 1: case TEACHER:
			setTeacher( (WServiceTeacher)fg.getModelValue( ) );
			break;
		case 2: case PARTICIPATOR_LIMIT:
			setParticipatorLimit( fg.getIntValue( ) );
			break;
		case 3: case PARTICIPATOR_COUNT:
			setParticipatorCount( fg.getIntValue( ) );
			break;
		default:
			processed = super.onAssignField( i, fg );
		}
		return processed;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert( T refModel ){
		if( refModel instanceof WServiceRoom ){
			WServiceRoom segona = (WServiceRoom)refModel;
			segona.mId = mId;
			segona.mHasId = mHasId;
			// The teacher reference is shared with the target, not copied.
			segona.mTeacher = mTeacher;
			segona.mParticipatorLimit = mParticipatorLimit;
			segona.mHasParticipatorLimit = mHasParticipatorLimit;
			segona.mParticipatorCount = mParticipatorCount;
			segona.mHasParticipatorCount = mHasParticipatorCount;
		}
		// Base class fields are handed over by the base class.
		return super.convert( refModel );
	}
	
	/**
	 * The 4 must equal the number of fields handled in onObtainField and onAssignField.
	 */
	@Override
	public int getMemberCount( ){
		return super.getMemberCount( )+4;
	}
}
