/*
 * Holds a request made of a protocol, channel, tag, type, argument model and files model, and
 * exposes them to the field-by-field access framework of the base model. Int fields track presence
 * with separate flags because zero is a valid value, while reference fields treat null as absent.
 * Getters throw VModelAccessException for an absent field. The framework addresses each field
 * either by position 0 to 5 or by its integer mark, reading through onObtainField, writing through
 * onAssignField, and building nested args and files models through createModel.
 */
package org.prilarex.comm;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VReqData extends VBaseObjectModel{
	
	private int mProtocol;
	private int mChannel;
	private String mTag;
	private int mType;
	private VArgsModel mArgs;
	private VFilesData mFiles;
	private boolean mHasProtocol;
	private boolean mHasChannel;
	private boolean mHasType;
	
	public final static int PROTOCOL = -989163880;
	public final static int CHANNEL = 738950403;
	public final static int TAG = 114586;
	public final static int TYPE = 3575610;
	public final static int ARGS = 3002589;
	public final static int FILES = 97434231;
	
	public final static String S_PROTOCOL = "protocol";
	public final static String S_CHANNEL = "channel";
	public final static String S_TAG = "tag";
	public final static String S_TYPE = "type";
	public final static String S_ARGS = "args";
	public final static String S_FILES = "files";
	
	/**
	 * Builds the nested model for a mark about to be filled. ARGS and FILES get their concrete
	 * types so that onAssignField's casts succeed; other marks go to the base class.
	 */
	@Override
	public IVModel createModel(boolean isIndex, int mark, boolean isObject) {
		switch(mark)
		{
		case ARGS:
			return new VArgsModel();
		case FILES:
			return new VFilesData();
		default:
			return super.createModel(isIndex, mark, isObject);
		}
	}

	public int getProtocol()
	{
		// The flag is checked rather than the value, since a protocol of 0 is a legitimate set
		// value.
		if(!mHasProtocol) throw new VModelAccessException(this, S_PROTOCOL);
		return mProtocol;
	}
	
	public int getChannel()
	{
		if(!mHasChannel) throw new VModelAccessException(this, S_CHANNEL);
		return mChannel;
	}
	
	public String getTag()
	{
		if(mTag==null) throw new VModelAccessException(this, S_TAG);
		return mTag;
	}
	
	public int getType()
	{
		if(!mHasType) throw new VModelAccessException(this, S_TYPE);
		return mType;
	}
	
	public VArgsModel getArgs()
	{
		if(mArgs==null) throw new VModelAccessException(this, S_ARGS);
		return mArgs;
	}
	
	public VFilesData getFiles()
	{
		if(mFiles==null) throw new VModelAccessException(this, S_FILES);
		return mFiles;
	}
	
	public void setProtocol(int obj)
	{
		mProtocol = obj;
		mHasProtocol = true;
	}
	
	public void setChannel(int obj)
	{
		mChannel = obj;
		mHasChannel = true;
	}
	
	/**
	 * Passing null clears the tag, so hasTag and getTag then treat it as absent.
	 */
	public void setTag(String obj)
	{
		mTag = obj;
	}
	
	public void setType(int obj)
	{
		mType = obj;
		mHasType = true;
	}
	
	public void setArgs(VArgsModel obj)
	{
		mArgs = obj;
	}
	
	public void setFiles(VFilesData files)
	{
		mFiles = files;
	}
	
	public boolean hasProtocol()
	{
		return mHasProtocol;
	}
	
	public boolean hasChannel()
	{
		return mHasChannel;
	}
	
	public boolean hasTag()
	{
		return mTag!=null;
	}
	
	public boolean hasType()
	{
		return mHasType;
	}
	
	public boolean hasArgs()
	{
		return mArgs!=null;
	}
	
	public boolean hasFiles()
	{
		return mFiles!=null;
	}
	
	/**
	 * Position and mark share a branch, so field 3 and TYPE read the same value; int fields pass
	 * their presence flag with the value.
	 */
	protected void onObtainField(int mark, IVFieldSetter setter)
	{
		switch(mark)
		{
		case 0:
		case PROTOCOL:
			setter.setIntValue(mHasProtocol, S_PROTOCOL, mProtocol);
			break;
		case 1:
		case CHANNEL:
			setter.setIntValue(mHasChannel, S_CHANNEL, mChannel);
			break;
		case 2:
		case TAG:
			setter.setStringValue(S_TAG, mTag);
			break;
		case 3:
		case TYPE:
			setter.setIntValue(mHasType, S_TYPE, mType);
			break;
		case 4:
		case ARGS:
			setter.setModelValue(S_ARGS, mArgs);
			break;
		case 5:
		case FILES:
			setter.setModelValue(S_FILES, mFiles);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}

	/**
	 * Returns true for this class's six fields and the base result otherwise. Int fields go
	 * through the setters so their presence flags are raised.
	 */
	protected boolean onAssignField(int mark,IVFieldGetter getter)
	{
		boolean result = true;
		switch(mark)
		{
		case 0:
		case PROTOCOL:
			setProtocol(getter.getIntValue());
			break;
		case 1:
		case CHANNEL:
			setChannel(getter.getIntValue());
			break;
		case 2:
		case TAG:
			mTag = getter.getStringValue();
			break;
		case 3:
		case TYPE:
			setType(getter.getIntValue());
			break;
		case 4:
		case ARGS:
			// The cast throws ClassCastException if the getter yields a model that is not a
			// VArgsModel.
			mArgs = (VArgsModel)getter.getModelValue();
			break;
		case 5:
		case FILES:
			mFiles = (VFilesData)getter.getModelValue();
			break;
		default:
			result = super.onAssignField(mark,getter);
		}
		return result;
	}

	/**
	 * Copies this object's fields only when the target is a VReqData, then lets the base copy its
	 * own state. Args and files references are shared, not deep-copied.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IVModel> T convert(T obj) {
		if(obj instanceof VReqData)
		{
			VReqData obj2 = (VReqData)obj;
			obj2.mProtocol = this.mProtocol;
			obj2.mHasProtocol = this.mHasProtocol;
			obj2.mChannel = this.mChannel;
			obj2.mHasChannel = this.mHasChannel;
			obj2.mTag = this.mTag;
			obj2.mType = this.mType;
			obj2.mHasType = this.mHasType;
			obj2.mArgs = this.mArgs;
			obj2.mFiles = this.mFiles;
		}
		return super.convert(obj);
	}

	public int getMemberCount() {
		// The six added members are positions 0 to 5 in the field switches.
		return super.getMemberCount()+6;
	}
}
