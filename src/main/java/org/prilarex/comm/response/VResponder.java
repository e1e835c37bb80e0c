/*
 * Dispatches an incoming request to the handler registered for its protocol number. It prepares
 * that handler's context with the request, extras and configs, runs the handler, and writes the
 * resulting response through the given IVRespIO. An optional delegate responder also initialises
 * each context, and the constructors that take a delegate without configs reuse the delegate's
 * configs.
 */
package org.prilarex.comm.response;

import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.utils.base.VParams;

/**
 * 响应器
 */
public class VResponder implements IVResponder {
	
	
	private IVRespHandlerFactory mHandlerFactory;
	
	private IVResponder mDelegate;
	
	
	private VParams mConfigs;
	
	
	public VResponder(String handlerPackageName, IVResponder delegate) {
		this(handlerPackageName, delegate, delegate.getConfigs());
	}
	
	
	public VResponder(String handlerPackageName, VParams config) {
		this(handlerPackageName, null, config);
	}
	
	
	public VResponder(String handlerPackageName, IVResponder delegate, VParams config) {
		this(new VRespHandlerFactory(handlerPackageName), delegate, config);
	}
	
	
	public VResponder(IVRespHandlerFactory handlerFactory, IVResponder delegate) {
		this(handlerFactory, delegate, delegate.getConfigs());
	}
	
	
	public VResponder(IVRespHandlerFactory handlerFactory, VParams config) {
		this(handlerFactory, null, config);
	}
	
	
	public VResponder(IVRespHandlerFactory handlerFactory, IVResponder delegate, VParams config) {
		this.mHandlerFactory = handlerFactory;
		this.mDelegate = delegate;
		
		this.mConfigs = config;
	}
	
	
	public void response(IVRespIO io, VReqData request, VRespExtras extras) {
		//获取Handler(Handler隶属于Responder)
		IVRespHandler handler = mHandlerFactory.getRespHandler(request.getProtocol());
		
		if (handler != null) {
			VRespContext context = handler.createRespContext();
			
			initRespHandlerContext(context, request, extras);
			
			handler.handleRespContext(context);
			
			// getResponse falls back to a default success response or a -6004 response when the
			// handler set none.
			io.response(context.getResponse(), mConfigs);
		} else {
			//协议不存在(协议配置出错)
			response(io, request, extras, -6000, "协议不存在:" + request.getProtocol());
		}
	}
	
	
	public void response(IVRespIO io, VReqData request, VRespExtras extras, int code, String description) {
		if (request != null) {
			io.response(VCommUtil.createRespData(request, code, description), mConfigs);
		} else {
			// Without a request, the response is built from -1 instead of from the request's data.
			io.response(VCommUtil.createRespData(-1, code, description), mConfigs);
		}
	}
	
	
	public VParams getConfigs() {
		return this.mConfigs;
	}
	
	
	public void initRespHandlerContext(VRespContext context, VReqData request, VRespExtras extras) {
		context.setReqData(request);
		context.setExtras(extras);
		
		context.setConfigs(mConfigs);
		
		// The delegate runs after the fields above are set, so any value it also sets overwrites
		// them.
		if (mDelegate != null) {
			mDelegate.initRespHandlerContext(context, request, extras);
		}
	}
	
	
}
