/*
 * Server-side context that a handler fills while processing one request. It holds the extras
 * passed in by the responder and builds the response from the request data, either on success with
 * optional arguments or on failure with a code and description. Exceptions are mapped to codes in
 * failed(Exception), and getResponse supplies a default when nothing was set.
 */
package org.prilarex.comm.response;

import org.prilarex.comm.VCommContext;
import org.prilarex.comm.VCommException;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VRespData;
import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArgsModel;
import org.prilarex.model.VModelAccessException;
import org.prilarex.utils.base.VBaseValueCastException;

/**
 * 响应上下文
 */
public class VRespContext extends VCommContext {
	
	
	private VRespExtras mExtras;
	
	private VRespData mResponse;
	
	
	public VRespExtras getExtras() {
		return this.mExtras;
	}
	
	public void setExtras(VRespExtras extras) {
		this.mExtras = extras;
	}
	
	
	@Override
	public void succeed() {
		// Each succeed variant builds the response from getReqData before marking success, so the
		// request must be set first, as VResponder.initRespHandlerContext does.
		mResponse = VCommUtil.createRespData(getReqData(), null, null);
		
		super.succeed();
	}
	
	
	public void succeed(VArgsBuilder args) {
		mResponse = VCommUtil.createRespData(getReqData(), (args == null ? null : args.getArgsModel()), null);
		
		super.succeed();
	}
	
	
	public void succeed(IVModel args) {
		mResponse = VCommUtil.createRespData(getReqData(), null, null);
		if (args != null) {
			// A single model is wrapped into a one-entry VArgsModel to become the response
			// arguments.
			VArgsModel argsModel = new VArgsModel();
			argsModel.add(args);
			
			mResponse.setArgs(argsModel);
		}
		
		super.succeed();
	}
	
	
	@Override
	public void failed(Exception e) {
		super.failed(e);
		
		// A missing argument gives -6001, a failed value cast gives -6002, and a VCommException
		// keeps its own code and description; anything else gives -6003. For example, failed(-7,
		// "x") thrown inside a handler ends here with code -7.
		if (e instanceof VModelAccessException) {
			onFailed(-6001, "缺少参数:" + e.getMessage());
		} else if (e instanceof VBaseValueCastException) {
			onFailed(-6002, "参数类型转换异常:" + e.getMessage());
		} else if (e instanceof VCommException) {
			onFailed( ((VCommException)e).getCode(), ((VCommException)e).getDescription() );
		} else {
			e.printStackTrace();
			
			onFailed(-6003, "未知异常:" + e.getMessage());
		}
	}
	
	
	public void failed(int code, String description) throws VCommException {
		//直接抛出异常,由failed(Exception e)处理
		throw new VCommException(code, description);
	}
	
	
	protected void onFailed(int code, String description) {
		mResponse = VCommUtil.createRespData(getReqData(), code, description);
	}
	
	
	public VRespData getResponse() {
		// Built lazily: a successful context without a response gets an empty success response,
		// and any other context gets -6004.
		if (mResponse == null) {
			if (isSucceed()) {
				//即使succeed也可能没有设置Response！
				mResponse = VCommUtil.createRespData(getReqData(), null, null);
			} else {
				mResponse = VCommUtil.createRespData(getReqData(), -6004, "未设置错误信息");
			}
		}
		
		return mResponse;
	}
	
	
	public void setResponse(VRespData response) {
		mResponse = response;
		
		if (VCommUtil.isSucceed(mResponse)) {
			super.succeed();
		} else {
			super.failed();
		}
	}
	
	
	public <T> T getExtra(String key, T drt) {
		return mExtras == null ? drt : mExtras.get(key, drt);
	}
	

	public boolean hasExtra(String key) {
		return mExtras == null ? false : mExtras.has(key);
	}
	
	
}
