/*
 * Externalizable model that exchanges field values with field setters and getters and can create
 * child models by index or name mark.
 */
package org.prilarex.model;

import java.io.Externalizable;

/**
 * 模型接口
 */
public interface IVModel extends Externalizable {
	boolean isObject();

	IVModel createModel(boolean isIndex, int mark, boolean isObject);

	void obtainField(IVFieldSetter setter);

	void assignField(IVFieldGetter getter);

	int getMemberCount();

	int getCount();

	<T extends IVModel> T convert(T model);

	String toString(Object[] fields);
}
