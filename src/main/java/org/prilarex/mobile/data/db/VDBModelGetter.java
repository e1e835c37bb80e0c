/*
 * Fills an IVModel from query rows, passing itself to the model's assignField as the field being
 * set. Integer entries of the field list are field indices mapped in order onto consecutive cursor
 * columns counted by mIndex, and an index followed by an Object[] names a child model filled from
 * that nested list. The typed getters read the current column of the cursor stored by read.
 */
package org.prilarex.mobile.data.db;

import android.database.Cursor;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldGetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

/**
 * 数据库模型获取器，实现查询到的结果填充到模型中
 * 
 */
public class VDBModelGetter extends AVField implements IVDBQueryReader, IVFieldGetter {
	
	private IVModel mModel;
	private Object[] mFields;
	
	private Cursor mCursor;
	private IVModel mChildModel;
	
	private int mIndex;

	public VDBModelGetter(IVModel model, Object[] fields) {
		mModel = model;
		mFields = fields;
	}
	
	public void moveFirst() {
		mIndex = 0;
	}
	
	public void moveNext() {
		mIndex++;
	}
	
	/**
	 * Non-Integer entries are skipped without using a column, and the first child model ends the
	 * list. Example: {0, 1, 2, {0, 1}} sets fields 0 and 1 from columns 0 and 1, then child field
	 * 2 takes its fields 0 and 1 from columns 2 and 3, because the recursion shares mIndex.
	 */
	public void assignModel(IVModel m, Object[] fs) {
		// 将查询到的一列值填充到模型中
		for (int i = 0, c = fs.length, l = c - 1; i < c; i++) {
			Object tmpField = fs[i];
			if (!(tmpField instanceof Integer)) continue;
			
			int index = ((Integer)tmpField).intValue();
			if ((i < l) && (fs[i + 1] instanceof Object[])) {
				// 模型处理，子模型之后的字段不再处理
				Object[] subFields = (Object[])fs[i + 1];
				IVModel subModel = m.createModel(false, index, true);
				assignModel(subModel, subFields);
				// The mark is set after the recursion, because the recursion overwrites the shared
				// mark and child model.
				reset(false, index, null, subModel);
				m.assignField(this);
				return;
			} else {
				reset(false, index, null, null);
				m.assignField(this);
				moveNext();
			}
		}
	}

	@Override
	public boolean read(int rowIndex, Cursor c) {
		// 容器行数增加一行
		mCursor = c;
		// Columns restart at 0 for each row.
		moveFirst();
		
		// A single object is filled straight from the first row and read returns true to stop,
		// while otherwise each row becomes a child model at its row index and reading continues.
		if (mModel.isObject()) {
			// 单一对象时，直接将查询值和关联模型进行字段绑定
			assignModel(mModel, mFields);
		} else {
			// 复杂模型时，首先获取子模型，并将查询到的一列值存入子模型
			IVModel subModel = mModel.createModel(true, rowIndex, true);
			assignModel(subModel, mFields);
			
			// 然后为子模型赋值给父模型
			reset(true, rowIndex, null, subModel);
			mModel.assignField(this);
		}
		
		// 判断是否对象，如果是对象则不需要读取后面的行数
		return mModel.isObject();
	}

	@Override
	public int getIntValue() {
		return mCursor.getInt(mIndex);
	}

	@Override
	public long getLongValue() {
		return mCursor.getLong(mIndex);
	}

	@Override
	public float getFloatValue() {
		return mCursor.getFloat(mIndex);
	}

	@Override
	public double getDoubleValue() {
		return mCursor.getDouble(mIndex);
	}

	@Override
	public boolean getBooleanValue() {
		return mCursor.getInt(mIndex) != 0;
	}

	@Override
	public Object getObjectValue() {
		throw new VDBException("VDBModelGetter不支持该方法");
	}

	@Override
	public VBaseValue getBaseValue() {
		throw new VDBException("VDBModelGetter不支持该方法");
	}

	@Override
	public String getStringValue() {
		return mCursor.getString(mIndex);
	}

	@Override
	public IVModel getModelValue() {
		return mChildModel;
	}

	@Override
	public boolean isBaseValue() {
		throw new VDBException("VDBModelGetter不支持该方法");
	}

	@Override
	public boolean isStringValue() {
		throw new VDBException("VDBModelGetter不支持该方法");
	}

	@Override
	public boolean isModelValue() {
		return mChildModel != null;
	}

	@Override
	public void reset(boolean isIndexMark, int index, String sMark, Object tag) {
		this.setMark(isIndexMark, index, sMark);
		if (tag instanceof IVModel) {
			mChildModel = (IVModel)tag;
		} else {
			mChildModel = null;
		}
	}

	@Override
	public IVFieldGetter cloneGetter() {
		throw new VDBException("VDBModelGetter不支持该方法");
	}
	
}
