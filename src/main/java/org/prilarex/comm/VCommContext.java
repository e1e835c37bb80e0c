package org.prilarex.comm;

import org.prilarex.model.IVModel;
import org.prilarex.model.VArgsModel;
import org.prilarex.utils.VTimeUtil;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

/**
 * 通讯上下文
 *
 */
public class VCommContext {
	private boolean mHandled = false;
	private boolean mSucceed = true;
	private VReqData mReqData;
	private String mReqStr;
	private long mBeginTime;
	private long mFinishTime;
	private VParams mConfigs;
	
	/**
	 * 设置请求报文对象
	 * @param reqData 请求报文对象
	 */
	public void setReqData(VReqData reqData) {
		mReqData = reqData;
	}
	
	/**
	 * 获取请求报文对象
	 * @return 请求报文对象
	 */
	public VReqData getReqData() {
		return mReqData;
	}
	
	/**
	 * 获取请求标识
	 * @return 请求标识
	 */
	public String getReqTag() {
		return mReqData.getTag();
	}
	
	/**
	 * 获取请求报文字符串
	 * @return 请求报文字符串
	 */
	public String getReqStr() {
		if (mReqStr==null) {
			mReqStr = getConfig(VCommConfig.SERIALIZE_FACTORY).serialize(mReqData);
		}
		return mReqStr;
	}
	
	/**
	 * 获取请求参数集合
	 * @return 请求参数集合
	 */
	public VArgsModel getArgs() {
		return mReqData.getArgs();
	}
	
	/**
	 * 获取int型请求参数
	 * @param mark 参数标识
	 * @return int型参数值
	 */
	public int getIntArg(int mark) {
		return getArgs().getInt(mark);
	}
	
	/**
	 * 获取long型请求参数
	 * @param mark 参数标识
	 * @return long型参数值
	 */
	public long getLongArg(int mark) {
		return getArgs().getLong(mark);
	}
	
	/**
	 * 获取float型请求参数
	 * @param mark 参数标识
	 * @return float型参数值
	 */
	public float getFloatArg(int mark) {
		return getArgs().getFloat(mark);
	}
	
	/**
	 * 获取double型请求参数
	 * @param mark 参数标识
	 * @return double型参数值
	 */
	public double getDoubleArg(int mark) {
		return getArgs().getDouble(mark);
	}
	
	/**
	 * 获取boolean型请求参数
	 * @param mark 参数标识
	 * @return boolean型参数值
	 */
	public boolean getBooleanArg(int mark) {
		return getArgs().getBoolean(mark);
	}
	
	/**
	 * 获取String型请求参数
	 * @param mark 参数标识
	 * @return String型参数值
	 */
	public String getStringArg(int mark) {
		return getArgs().getString(mark);
	}
	
	/**
	 * 获取实体型请求参数
	 * @param mark 参数标识
	 * @param model 实体对象
	 * @return 实体对象
	 */
	public <T extends IVModel> T getModelArg(int mark, T model) {
		return getArgs().getModel(mark, model);
	}
	
	/**
	 * 检查请求参数是否存在
	 * @param mark 参数标识
	 * @return 参数是否存在
	 */
	public boolean hasArg(int mark) {
		return hasArgs() && getArgs().has(mark);
	}
	
	/**
	 * 检查是否存在请求参数
	 * @return 请求参数是否存在
	 */
	public boolean hasArgs() {
		return mReqData.hasArgs();
	}
	
	/**
	 * 获取请求参数个数
	 * @return 请求参数个数
	 */
	public int getArgsCount() {
		return getArgs().getCount();
	}
	
	/**
	 * 获取请求文件集合
	 * @return 请求文件集合
	 */
	public VFilesData getFiles() {
		return mReqData.getFiles();
	}
	
	/**
	 * 获取请求文件对象
	 * @param name 文件名称
	 * @return 请求文件对象
	 */
	public VFileData getFile(String name) {
		return getFiles().get(name);
	}
	
	/**
	 * 检查请求文件是否存在
	 * @param name 文件名称
	 * @return 参数文件是否存在
	 */
	public boolean hasFile(String name) {
		return hasFiles() && getFiles().has(name);
	}
	
	/**
	 * 检查是否存在请求文件
	 * @return 请求文件是否存在
	 */
	public boolean hasFiles() {
		return mReqData.hasFiles();
	}
	
	/**
	 * 获取请求文件数量
	 * @return 请求文件数量
	 */
	public int getFilesCount() {
		return getFiles().getCount();
	}
	
	/**
	 * 检查请求是否成功
	 * @return 请求是否成功
	 */
	public boolean isSucceed() {
		return mSucceed;
	}
	
	/**
	 * 开始处理请求
	 */
	public void handleBegin() {
		mBeginTime = VTimeUtil.getTimeMillis();
	}
	
	/**
	 * 结束处理请求
	 */
	public void handleFinish() {
		onHandleFinished();
		mHandled = true;
		mFinishTime = VTimeUtil.getTimeMillis();
	}
	
	/**
	 * 设置请求成功
	 */
	public void succeed() {
		mSucceed = true;
	}
	
	/**
	 * 设置请求失败
	 */
	public void failed() {
		mSucceed = false;
	}
	
	/**
	 * 设置请求失败
	 * @param e 出现的错误
	 */
	public void failed(Exception e) {
		mSucceed = false;
	}
	
	/**
	 * 获取处理请求开始时间
	 * @return 处理请求开始时间
	 */
	public long getBeginTime() {
		return mBeginTime;
	}
	
	/**
	 * 设置处理请求开始时间
	 * @param beginTime 处理请求开始时间
	 */
	public void setBeginTime(long beginTime) {
		mBeginTime = beginTime;
	}
	
	/**
	 * 获取处理请求结束时间
	 * @return 处理请求结束时间
	 */
	public long getFinishTime() {
		return mFinishTime;
	}
	
	/**
	 * 设置处理请求结束时间
	 * @param finishTime 处理请求结束时间
	 */
	public void setFinishTime(long finishTime) {
		mFinishTime = finishTime;
	}
	
	/**
	 * 获取处理请求用时
	 * @return 处理请求用时
	 */
	public long getElapsedTime() {
		return mFinishTime-mBeginTime;
	}
	
	public void onHandleFinished() {
		if (mSucceed) {
			try {
				onHandleFinishedSucceed();
			} catch (Exception e) {
				failed(e);
				onHandleFinishedError();
			}
		} else {
			onHandleFinishedError();
		}
	}
	
	/**
	 * 处理请求成功
	 */
	public void onHandleFinishedSucceed() {
	}
	
	/**
	 * 处理请求失败
	 */
	public void onHandleFinishedError() {
	}
	
	/**
	 * 是否已处理
	 * @return 是否已处理
	 */
	public boolean isHandled() {
		return mHandled;
	}

	public void setConfigs(VParams configs) {
		mConfigs = configs;
	}
	
	public VParams getConfigs() {
		return mConfigs;
	}

	public <T> T getConfig(VParamKey<T> key) {
		return mConfigs.get(key);
	}
}
