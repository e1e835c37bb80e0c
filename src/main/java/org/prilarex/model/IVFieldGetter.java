/*
 * Reads a field's value as whichever primitive, string, base value or model a caller asks for; the
 * is-methods report which kind it holds.
 */
package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

public interface IVFieldGetter extends IVField {
	int getIntValue();

	long getLongValue();

	float getFloatValue();

	double getDoubleValue();

	boolean getBooleanValue();

	Object getObjectValue();

	VBaseValue getBaseValue();

	String getStringValue();

	IVModel getModelValue();

	boolean isBaseValue();

	boolean isStringValue();

	boolean isModelValue();

	void reset(boolean isIndexMark, int mark, String sMark, Object value);

	IVFieldGetter cloneGetter();
}
