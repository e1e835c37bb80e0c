/*
 * Turns a model into text; an overload also takes a field array.
 */
package org.prilarex.model.serialize;

import org.prilarex.model.IVModel;

public interface IVSerializer {
	String serialize(IVModel model);

	String serialize(IVModel model, Object[] fields);
}
