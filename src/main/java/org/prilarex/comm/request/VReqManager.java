/*
 * Keeps named requesters in a map and routes each request to the one registered under the given
 * name. Registering starts a requester, and replacing, removing or clearing stops it, so every
 * requester in the map has been started. The overloads build request data from a protocol, an
 * optional channel, arguments and optional files, then all call the core request(name, VReqData,
 * listener). That method passes the request to the requester along with the shared configs, or
 * reports an error result to the listener when no requester has that name.
 */
package org.prilarex.comm.request;

import java.util.HashMap;
import java.util.Map;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VFilesData;
import org.prilarex.comm.VReqData;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.utils.base.VParams;

/**
 * 请求管理器
 */
public class VReqManager implements IVReqManager {
	
	
	private HashMap<String, IVRequester> mRequesterMap = new HashMap<String, IVRequester>();
	
	/**
	 * Shared configs handed to every requester call; setConfigs affects only requests made after
	 * it.
	 */
	private VParams mConfigs;
	
	
	public VReqManager(VParams configs) {
		this.mConfigs = configs;
	}
	
	public VReqManager() {
		this(new VParams());
	}
	
	
	public void setConfigs(VParams configs) {
		this.mConfigs = configs;
	}
	
	
	public void add(String name, IVRequester requester) {
		// A requester already under this name is stopped first, so replacing one never leaves the
		// old one running; re-adding the same instance stops it and then starts it again.
		remove(name);
		
		// Started before it is stored, so if start throws, nothing is registered, and any previous
		// requester has already been removed.
		requester.start();
		
		mRequesterMap.put(name, requester);
	}
	
	
	public void remove(String name) {
		IVRequester requester = mRequesterMap.remove(name);
		if (requester != null) {
			requester.stop();
		}
	}
	
	
	public void clear() {
		// Every requester is stopped before the map is emptied.
		for (Map.Entry<String, IVRequester> entry : mRequesterMap.entrySet()) {
			entry.getValue().stop();
		}
		
		mRequesterMap.clear();
	}
	
	
	public void request(String name, VReqData request, IVReqTaskListener listener) {
		IVRequester requester = mRequesterMap.get(name);
		if (requester == null) {
			// The listener gets both callbacks straight away, so callers see the same
			// start-then-finish order as a real request.
			listener.taskStarted();
			
			// The missing name is appended to the error description.
			listener.taskFinished(new VReqResultContext(VCommUtil.createRespData(request, VReqErrorTable.ERROR_CODE_N5005, VReqErrorTable.ERROR_DESCRIPTION_N5005 + name)));
		} else {
			requester.request(request, mConfigs, listener);
		}
	}
	
	
	public void request(String name, int protocol, IVModel args, IVReqTaskListener listener) {
		// Overloads without a channel pass the built args model, while the channel overloads below
		// pass the VArgsBuilder itself.
		request(name, VCommUtil.createReqData(protocol, new VArgsBuilder().add(args).getArgsModel(), null), listener);
	}
	
	
	public void request(String name, int protocol, IVModel args, VFilesData files, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, new VArgsBuilder().add(args).getArgsModel(), files), listener);
	}
	
	
	public void request(String name, int protocol, VArgsBuilder args, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, args.getArgsModel(), null), listener);
	}
	
	
	public void request(String name, int protocol, VArgsBuilder args, VFilesData files, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, args.getArgsModel(), files), listener);
	}
	
	
	public void request(String name, int protocol, int channel, IVModel args, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, channel, new VArgsBuilder().add(args), null), listener);
	}
	
	
	public void request(String name, int protocol, int channel, IVModel args, VFilesData files, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, channel, new VArgsBuilder().add(args), files), listener);
	}
	
	
	public void request(String name, int protocol, int channel, VArgsBuilder args, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, channel, args, null), listener);
	}
	
	
	public void request(String name, int protocol, int channel, VArgsBuilder args, VFilesData files, IVReqTaskListener listener) {
		request(name, VCommUtil.createReqData(protocol, channel, args, files), listener);
	}
	
	
}
