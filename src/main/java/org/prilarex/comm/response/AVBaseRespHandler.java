/*
 * Typed base for response handlers: subclasses create their own context type and process it, while
 * handleRespContext brackets that work with begin and finish marks.
 */
package org.prilarex.comm.response;

/**
 * 响应句柄抽象基类
 */
public abstract class AVBaseRespHandler<T extends VRespContext> implements IVRespHandler {
	
	
	protected abstract T createContext();
	
	
	protected abstract void handleContext(T context) throws Exception;
	
	
	public VRespContext createRespContext() {
		return createContext();
	}
	
	
	@SuppressWarnings("unchecked")
	public void handleRespContext(VRespContext context) {
		context.handleBegin();
		
		// Any exception, including one thrown by failed(code, description), goes to
		// context.failed(e), so handleFinish still runs.
		try {
			handleContext((T)context);
		} catch (Exception e) {
			e.printStackTrace();
			context.failed(e);
		}
		
		context.handleFinish();
	}
	
	
}
