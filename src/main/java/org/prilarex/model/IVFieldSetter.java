/*
 * Writes a field's value by type in two sets of overloads: the named ones also carry a field name
 * and, for primitives, a flag saying whether a value is present; the bare ones take only the
 * value.
 */
package org.prilarex.model;

import org.prilarex.utils.base.VBaseValue;

public interface IVFieldSetter extends IVField {
	void setIntValue(boolean hasValue, String name, int value);

	void setLongValue(boolean hasValue, String name, long value);

	void setFloatValue(boolean hasValue, String name, float value);

	void setDoubleValue(boolean hasValue, String name, double value);

	void setBooleanValue(boolean hasValue, String name, boolean value);

	void setBaseValue(String name, VBaseValue value);

	void setStringValue(String name, String value);

	void setModelValue(String name, IVModel value);

	void setObjectValue(String name, Object value);

	void setIntValue(int value);

	void setLongValue(long value);

	void setFloatValue(float value);

	void setDoubleValue(double value);

	void setBooleanValue(boolean value);

	void setBaseValue(VBaseValue value);

	void setStringValue(String value);

	void setModelValue(IVModel value);

	void setObjectValue(Object value);
}
