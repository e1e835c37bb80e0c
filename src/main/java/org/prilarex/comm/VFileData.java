/*
 * Adds a file length and a File reference to VBaseObjectModel. The length carries a presence flag:
 * getLength throws VModelAccessException until setLength has been called. Serialization reads and
 * writes the length through the field hooks, which accept either the LENGTH mark or 0. The length
 * is the only member counted or copied by convert, and the File stays with its own object.
 */
package org.prilarex.comm;

import java.io.File;

import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.model.VBaseObjectModel;
import org.prilarex.model.VModelAccessException;

public class VFileData extends VBaseObjectModel {
	/**
	 * This is the mark that identifies the length field in the field hooks.
	 */
	public static final int LENGTH = -1106363674;
	public static final String S_LENGTH = "length";

	private long mLength;
	private boolean mHasLength;
	private File mFile;
	
	/**
	 * 获取文件长度
	 * @return 文件长度
	 */
	public long getLength() {
		if (!mHasLength) {
			throw new VModelAccessException(this, S_LENGTH);
		}
		return mLength;
	}
	
	/**
	 * 设置文件长度
	 * @param length 文件长度
	 */
	public void setLength(long length) {
		mLength = length;
		mHasLength = true;
	}
	
	/**
	 * 检查是否存在文件长度
	 * @return 是否存在文件长度
	 */
	public boolean hasLength() {
		return mHasLength;
	}
	
	/**
	 * 获取文件对象
	 * @return 文件对象
	 */
	public File getFile() {
		return mFile;
	}
	
	/**
	 * 设置文件对象
	 * @param file 文件对象
	 */
	public void setFile(File file) {
		mFile = file;
	}

	@Override
	public int getMemberCount() {
		// Only the length is added to the superclass count; mFile is not counted as a member.
		return super.getMemberCount()+1;
	}

	@Override
	protected void onObtainField(int mark, IVFieldSetter setter) {
		switch(mark) {
		case LENGTH:
		// Mark 0 is routed to the length as well, so both marks reach the same branch.
		case 0:
			// mHasLength is passed along so the setter can tell an unset length from a zero
			// length.
			setter.setLongValue(mHasLength, S_LENGTH, mLength);
			break;
		default:
			super.onObtainField(mark, setter);
		}
	}
	
	@Override
	protected boolean onAssignField(int mark, IVFieldGetter getter) {
		// Starts as true because both length marks are handled here; for any other mark, the
		// superclass reports whether it knew the mark.
		boolean finded = true;
		switch(mark) {
		case LENGTH:
		case 0:
			// Going through setLength also sets the presence flag.
			setLength(getter.getLongValue());
			break;
		default:
			finded = super.onAssignField(mark, getter);
		}
		return finded;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends IVModel> T convert(T model) {
		if (model instanceof VFileData) {
			// Copies the private length state directly; mFile is not copied, so the target keeps
			// its own File.
			VFileData m = (VFileData)model;
			m.mLength = mLength;
			m.mHasLength = mHasLength;
		}
		return super.convert(model);
	}
}
