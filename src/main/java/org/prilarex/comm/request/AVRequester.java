/*
 * Base for requesters. request builds a context, fires the start callback and then runs taskDo,
 * either on a VRunLoop when one was started or on a new thread per request. taskDo records the
 * context by tag and calls the subclass's requestContext, turning any escaping exception into a
 * -5001 failure. taskFinished and taskFailed notify the listener and drop the context from the
 * map. setUseRunLoop must come before start to take effect; after stop, requests fall back to one
 * thread each.
 */
package org.prilarex.comm.request;

import java.util.HashMap;

import org.prilarex.comm.VCommConfig;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.comm.VRespData;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.threading.VRunLoop;

/**
 * 网络请求基类
 * 子类可通过useRunLoop()选择是否使用RunLoop来执行
 *	如果不使用RunLoop，则会在一个单独的线程来执行每次request
 *  子类需要实现requestContext()来处理真正的网络请求，子类在请求成功或失败时需要分别调用
 * 	taskFinished(),taskFailed()
 *	taskFinished()/taskFailed()可在任意线程中调用
 *
 */

public abstract class AVRequester implements IVRequester{

	/**
	 * Stays null unless start ran with useRunLoop true; null means each request gets its own
	 * thread.
	 */
	private VRunLoop mRunLoop;
	/**
	 * Contexts in flight keyed by request tag, so subclasses can find one with getContext; a
	 * repeated tag replaces the earlier entry.
	 */
	private HashMap<String,VReqContext> mContextMap = new HashMap<String,VReqContext>();
	private boolean mUseRunLoop;
	
	public void request(VReqData reqData, VParams configs, IVReqTaskListener listener)
	{
		final VReqContext context = new VReqContext(reqData, configs, listener);
		
		// Fired on the calling thread before queuing, so the start callback always comes before
		// any finish from the worker.
		context.listenerStarted();
		VTaskDoRunnable runnable = new VTaskDoRunnable(context);
		synchronized(this)
		{
			if(mRunLoop!=null)
			{
				mRunLoop.addAction(runnable);
			}
			else
			{
				new Thread(runnable).start();
			}
		}
	}
	
	public void start() {
		// Read only here, so changing the flag after start has no effect until the next start.
		if(useRunLoop())
		{
			mRunLoop = new VRunLoop();
			mRunLoop.start();
		}
	}

	public void stop() {
		if(mRunLoop!=null)
		{
			mRunLoop.stop();
			mRunLoop = null;
		}
	}
	
	//--------------------------protected----------------------------
	
	protected void taskDo(VReqContext context)
	{
		try
		{
			synchronized(this)
			{
				// Registered before requestContext so getContext can find it while the request is
				// running.
				mContextMap.put(context.getReqTag(), context);
			}
			requestContext(context);
		}
		catch(Exception e)
		{
			// The exception message is appended to the description prefix, for example -5001 with
			// that text plus the message.
			taskFailed(context, VReqErrorTable.ERROR_CODE_N5001, VReqErrorTable.ERROR_DESCRIPTION_N5001 + e.getMessage());
		}
	}
	
	protected synchronized void taskFailed(VReqContext context,int code,String description)
	{ 
		// Skips contexts that already report handled, so their listener is not notified again.
		if(context.isHandled()) return;
		context.listenerFinished(VCommUtil.createRespData(context.getReqData(), code, description));
		mContextMap.remove(context.getReqTag());
	}
	
	protected synchronized void taskFinished(VReqContext context,VRespData respData)
	{
		if(context.isHandled()) return;
		context.listenerFinished(respData);
		mContextMap.remove(context.getReqTag());
	}
	
	protected synchronized void taskFinished(VReqContext context,String resultData)
	{
		if(context.isHandled()) return;
		
		//使用配置的序列化工厂反序列化结果
		VRespData respData = context.getConfig(VCommConfig.SERIALIZE_FACTORY).deserialize(resultData, new VRespData());
		context.listenerFinished(respData);
		mContextMap.remove(context.getReqTag());
	}
	
	protected VReqContext getContext(String tag)
	{
		return mContextMap.get(tag);
	}
	
	protected boolean useRunLoop()
	{
		return mUseRunLoop;
	}
	
	public void setUseRunLoop(boolean useRunLoop)
	{
		mUseRunLoop = useRunLoop;
	}
	
	protected abstract void requestContext(VReqContext context);
	
	//-----------------------private---------------------------
	
	private class VTaskDoRunnable implements Runnable
	{
		private VReqContext mContext;
		private VTaskDoRunnable(VReqContext context)
		{
			mContext = context;
		}
		public void run() {
			taskDo(mContext);
		}
	}
}
