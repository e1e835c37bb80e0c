/*
 * Flattens a model's field values into an ordered argument array for SQL parameters. fill passes
 * this setter to the model's obtainField for each listed field, and the typed setters called back
 * append their value to mArgs, with booleans becoming 1 or 0. An index followed by an Object[]
 * marks a child model whose nested list is kept in mChildModelFields until setModelValue recurses
 * into it.
 */
package org.prilarex.mobile.data.db;

import java.util.ArrayList;
import java.util.Collections;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

/**
 * 数据库模型赋值填充器，将模型里的字段填充到数据库查询参数中
 * 
 */
public class VDBModelSetter extends AVField implements IVFieldSetter {
	
	private ArrayList<Object> mArgs = new ArrayList<Object>();
	private Object[] mChildModelFields;
	
	/**
	 * Construction goes through fillArgs, so each call starts from an empty mArgs.
	 */
	private VDBModelSetter() {}
	
	public static Object[] fillArgs(IVModel m, Object[] tm, Object[] args) {
		return new VDBModelSetter().fill(m, tm, args);
	}

	/**
	 * Example: fs {0, 3, {1}} with args {"x"} gives field 0's value, then child field 3's field 1,
	 * then "x". The child entry ends the list.
	 */
	public Object[] fill(IVModel m, Object[] fs, Object[] args) {
		for (int i = 0, c = fs.length, l = c - 1; i < c; i++) {
			Object tmpField = fs[i];
			if (!(tmpField instanceof Integer)) continue;
			
			int index = ((Integer)tmpField).intValue();
			if ((i < l) && (fs[i + 1] instanceof Object[])) {
				// 模型处理，子模型之后的字段不再处理
				mChildModelFields = (Object[])fs[i + 1];
				setMark(false, index, null);
				m.obtainField(this);
				break;
			} else {
				setMark(false, index, null);
				m.obtainField(this);
			}
		}
		
		// Extra arguments go after all model values, and nested fills pass null so they are added
		// only once.
		if (args != null) {
			Collections.addAll(mArgs, args);
		}
		return mArgs.toArray();
	}

	@Override
	public void setIntValue(boolean isIndexMark, String sMark, int v) {
		mArgs.add(Integer.valueOf(v));
	}

	@Override
	public void setLongValue(boolean isIndexMark, String sMark, long v) {
		mArgs.add(Long.valueOf(v));
	}

	@Override
	public void setFloatValue(boolean isIndexMark, String sMark, float v) {
		mArgs.add(Float.valueOf(v));
	}

	@Override
	public void setDoubleValue(boolean isIndexMark, String sMark, double v) {
		mArgs.add(Double.valueOf(v));
	}

	@Override
	public void setBooleanValue(boolean isIndexMark, String sMark, boolean v) {
		mArgs.add(Integer.valueOf(v ? 1 : 0));
	}

	@Override
	public void setObjectValue(String sMark, Object v) {
	}

	@Override
	public void setBaseValue(String sMark, VBaseValue v) {
	}

	@Override
	public void setStringValue(String sMark, String v) {
		mArgs.add(v);
	}

	@Override
	public void setModelValue(String sMark, IVModel v) {
		// The recursion reuses the same mArgs, so the child's values land in place, and the
		// stashed list is cleared afterwards.
		fill(v, mChildModelFields, null);
		mChildModelFields = null;
	}

	@Override
	public void setIntValue(int v) {
		mArgs.add(Integer.valueOf(v));
	}

	@Override
	public void setLongValue(long v) {
		mArgs.add(Long.valueOf(v));
	}

	@Override
	public void setFloatValue(float v) {
		mArgs.add(Float.valueOf(v));
	}

	@Override
	public void setDoubleValue(double v) {
		mArgs.add(Double.valueOf(v));
	}

	@Override
	public void setBooleanValue(boolean v) {
		mArgs.add(Integer.valueOf(v ? 1 : 0));
	}

	@Override
	public void setObjectValue(Object v) {
	}

	@Override
	public void setBaseValue(VBaseValue v) {
	}

	@Override
	public void setStringValue(String v) {
		mArgs.add(v);
	}

	@Override
	public void setModelValue(IVModel v) {
		fill(v, mChildModelFields, null);
		mChildModelFields = null;
	}
	
}
