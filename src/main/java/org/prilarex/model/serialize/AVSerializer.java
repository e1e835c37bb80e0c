/*
 * Writes a model as JSON-style text by visiting it: serialize marks each field and asks the model
 * to call back one of the setters, which append the key and value. The mLast field holds the
 * character still owed before the next entry, so brackets and commas come out without lookahead.
 * Nested models recurse through the same builder and mark, and a field list given to
 * serialize(model, fields) can carry sub-lists that the next nested model uses.
 */
package org.prilarex.model.serialize;

import org.prilarex.model.AVField;
import org.prilarex.model.IVFieldSetter;
import org.prilarex.model.IVModel;
import org.prilarex.utils.base.VBaseValue;

abstract public class AVSerializer extends AVField implements IVSerializer, IVFieldSetter {
	
	/**
	 * Shared by nested serialize calls and never cleared here, so a call returns all text appended
	 * on this instance so far.
	 */
	private StringBuilder mBuilder = new StringBuilder();
	/**
	 * Pending separator: '{' or '[' until the first entry is written, then ','.
	 */
	private char mLast;
	/**
	 * Field list for the next nested model, set by serialize(model, fields) and cleared by the
	 * setModelValue that uses it.
	 */
	private Object[] mChildModelFields;
	
	public StringBuilder getBuilder() {
		return mBuilder;
	}
	
	/**
	 * For an object with a=1 and b="x" this yields {"a":1,"b":"x"}: the first setter writes '{' as
	 * its separator, the second writes ','. An empty model leaves mLast at '{', so putEnd writes
	 * {}.
	 */
	public String serialize(IVModel model) {
		if(model.isObject()) {
			mLast = '{';
		} else {
			mLast = '[';
		}
		
		int length = model.getCount();
		for(int i = 0; i < length; i++) {
			setMark(true, i, null);
			model.obtainField(this);
		}
		putEnd(model);
		
		return mBuilder.toString();
	}
	
	/**
	 * Entries that are not Integer are skipped. For fields {0, {1, 2}, 3}, if field 0 is a model
	 * it is written with only its fields 1 and 2, then field 3 is written whole.
	 */
	public String serialize(IVModel model, Object[] fields) {
		if(model.isObject()) {
			mLast = '{';
		} else {
			mLast = '[';
		}
		
		int fieldsLen = fields.length;
		int nFieldsLen = fieldsLen - 1;
		for(int i = 0; i < fieldsLen; i++) {
			Object obj = fields[i];
			if(obj instanceof Integer) {
				int index = (Integer) obj;
				
				// an Object[] right after a field index lists the fields of that child model
				if(i < nFieldsLen) {
					obj = fields[i + 1];
					if(obj instanceof Object[]) {
						mChildModelFields = (Object[])obj;
						setMark(false, index, null);
						model.obtainField(this);
						i++;
						continue;
					}
				}
				
				setMark(false, index, null);
				model.obtainField(this);
			}
		}
		
		putEnd(model);
		
		return mBuilder.toString();
	}
	
	/**
	 * Named values are written only when hasName is true; otherwise nothing is appended and mLast
	 * stays as it was.
	 */
	public void setIntValue(boolean hasName, String name, int value) {
		if(hasName) {
			putKey(name);
			mBuilder.append(value);
			mLast = ',';
		}
	}

	public void setLongValue(boolean hasName, String name, long value) {
		if(hasName) {
			putKey(name);
			mBuilder.append(value);
			mLast = ',';
		}
	}

	public void setFloatValue(boolean hasName, String name, float value) {
		if(hasName) {
			putKey(name);
			mBuilder.append(value);
			mLast = ',';
		}
	}

	public void setDoubleValue(boolean hasName, String name, double value) {
		if(hasName) {
			putKey(name);
			mBuilder.append(value);
			mLast = ',';
		}
	}

	public void setBooleanValue(boolean hasName, String name, boolean value) {
		if(hasName) {
			putKey(name);
			mBuilder.append(value ? "true" : "false");
			mLast = ',';
		}
	}

	public void setBaseValue(String name, VBaseValue value) {
		if(value.isInt()) {
			setIntValue(true, name, value.getInt());
		} else if(value.isLong()) {
			setLongValue(true, name, value.getLong());
		} else if(value.isFloat()) {
			setFloatValue(true, name, value.getFloat());
		} else if(value.isDouble()) {
			setDoubleValue(true, name, value.getDouble());
		} else if(value.isBoolean()) {
			setBooleanValue(true, name, value.getBoolean());
		}
	}

	/**
	 * A null string is left out of the output entirely rather than written as null.
	 */
	public void setStringValue(String name, String value) {
		if(value != null) {
			putKey(name);
			putString(value);
			mLast = ',';
		}
	}

	public void setModelValue(String name, IVModel value) {
		if(value != null) {
			putKey(name);
			// putKey has already written the separator, key and colon; the child's serialize then
			// resets mLast to its own bracket, which its first entry writes.
			if(mChildModelFields == null) {
				serialize(value);
			} else {
				Object[] fields = mChildModelFields;
				mChildModelFields = null;
				serialize(value, fields);
			}
			mLast = ',';
		}
	}

	public void setObjectValue(String name, Object value) {
		if(value instanceof VBaseValue) {
			setBaseValue(name, (VBaseValue)value);
		} else if(value instanceof String) {
			setStringValue(name, (String)value);
		} else if(value instanceof IVModel) {
			setModelValue(name, (IVModel)value);
		}
	}

	/**
	 * Unnamed values are array elements: the pending separator goes out first, then the value.
	 */
	public void setIntValue(int value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setLongValue(long value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setFloatValue(float value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setDoubleValue(double value) {
		putLast();
		mBuilder.append(value);
		mLast = ',';
	}

	public void setBooleanValue(boolean value) {
		putLast();
		mBuilder.append(value ? "true" : "false");
		mLast = ',';
	}

	public void setBaseValue(VBaseValue value) {
		if(value.isInt()) {
			setIntValue(value.getInt());
		} else if(value.isLong()) {
			setLongValue(value.getLong());
		} else if(value.isFloat()) {
			setFloatValue(value.getFloat());
		} else if(value.isDouble()) {
			setDoubleValue(value.getDouble());
		} else if(value.isBoolean()) {
			setBooleanValue(value.getBoolean());
		}
	}

	public void setStringValue(String value) {
		putLast();
		putString(value);
		mLast = ',';
	}

	public void setModelValue(IVModel value) {
		putLast();
		if(mChildModelFields == null) {
			serialize(value);
		} else {
			Object[] fields = mChildModelFields;
			mChildModelFields = null;
			serialize(value, fields);
		}
		mLast = ',';
	}

	public void setObjectValue(Object value) {
		if(value instanceof VBaseValue) {
			setBaseValue((VBaseValue)value);
		} else if(value instanceof String) {
			setStringValue((String)value);
		} else if(value instanceof IVModel) {
			setModelValue((IVModel)value);
		}
	}
	
	private void putKey(String key) {
		if(mLast != '\0') {
			mBuilder.append(mLast);
		}
		putString(key);
		mBuilder.append(':');
	}
	
	private void putString(String key) {
		mBuilder.append('"');
		
		final int len =  key.length();
		for(int i = 0; i < len; i++) {
			char c = key.charAt(i);
			switch(c) {
			case '"':
			case '\\':
			// Quote, backslash and slash get a leading backslash; the listed control characters
			// become two-character escapes, and all other characters pass through unchanged.
			case '/':
				{
					mBuilder.append('\\').append(c);
					break;
				}
			case '\b':
				{
					mBuilder.append("\\b");
					break;
				}
			case '\n':
				{
					mBuilder.append("\\n");
					break;
				}
			case '\t':
				{
					mBuilder.append("\\t");
					break;
				}
			case '\f':
				{
					mBuilder.append("\\f");
					break;
				}
			case '\r':
				{
					mBuilder.append("\\r");
					break;
				}
			default:
				{
					mBuilder.append(c);
					break;
				}
			}
		}
		
		mBuilder.append('"');
	}
	
	private void putLast() {
		if(mLast != '\0') {
			mBuilder.append(mLast);
		}
	}
	
	private void putEnd(IVModel model) {
		// Still holding the opening bracket means no entry was written, so it is emitted here to
		// give {} or [].
		if(mLast == '{' || mLast == '[') {
			mBuilder.append(mLast);
		}
		
		if(model.isObject()) {
			mBuilder.append('}');
		} else {
			mBuilder.append(']');
		}
	}
}
