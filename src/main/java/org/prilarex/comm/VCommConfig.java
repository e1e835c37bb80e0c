/*
 * Holds communication settings as typed VParamKey constants: the character set, the JSON serialize
 * factory, the heartbeat interval and the request timeout, each constructed with its value.
 */
package org.prilarex.comm;

import org.prilarex.model.serialize.IVSerializeFactory;
import org.prilarex.model.serialize.json.VJSONSerializeFactory;
import org.prilarex.utils.base.VParamKey;

public class VCommConfig {
	public static final VParamKey<String> CHARSET = new VParamKey<String>("UTF-8");
	public static final VParamKey<IVSerializeFactory> SERIALIZE_FACTORY = new VParamKey<IVSerializeFactory>(VJSONSerializeFactory.getInstance());
	public static final VParamKey<Integer> HEARTBEAT_INTERVAL = new VParamKey<Integer>(30);	//连接心跳包发送间隔
	public static final VParamKey<Integer> REQUEST_TIME_OUT = new VParamKey<Integer>(5);		//请求超时时间
}
