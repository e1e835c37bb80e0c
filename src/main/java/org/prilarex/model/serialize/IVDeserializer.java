/*
 * Parses text into a model, either a new one or a given root.
 */
package org.prilarex.model.serialize;

import org.prilarex.model.IVModel;

public interface IVDeserializer {
	IVModel deserialize(String data);

	<T extends IVModel> T deserialize(String data, T root);
}
