package org.prilarex.comm;

import org.prilarex.model.VArgsBuilder;
import org.prilarex.model.VArgsModel;
import org.prilarex.utils.VUUIDUtil;

public class VCommUtil {
	public static final int REQ_DATA = 0;
	public static final int RESP_DATA = 1;
	
	public static final int SUCCEED_CODE = 1;
	
	/**
	 * 检查是否通讯成功
	 * @param respData 响应报文对象
	 * @return 是否通讯成功
	 */
	public static boolean isSucceed(VRespData respData) {
		return respData.getCode()==SUCCEED_CODE;
	}
	
	/**
	 * 创建请求报文对象(不需要Tag)
	 * @param protocol 协议号
	 * @param args 请求参数
	 * @param files 请求文件
	 * @return 请求报文对象
	 */
	public static VReqData createReqData(int protocol, VArgsModel args, VFilesData files) {
		return createReqData(protocol, 0, args, files);
	}
	
	public static VReqData createReqData(int protocol, VArgsBuilder builder) {
		return createReqData(protocol, builder, null);
	}
	
	/**
	 * 创建请求报文对象(不需要Tag)
	 * @param protocol 协议号
	 * @param builder 请求参数构造器
	 * @param files 请求文件
	 * @return 请求报文对象
	 */
	public static VReqData createReqData(int protocol, VArgsBuilder builder, VFilesData files) {
		return createReqData(protocol, 0, builder!=null? builder.getArgsModel(): null, files);
	}
	
	/**
	 * 创建请求报文对象(不需要Tag)
	 * @param protocol 协议号
	 * @param channel 频道
	 * @param args 请求参数
	 * @param files 请求文件
	 * @return 请求报文对象
	 */
	public static VReqData createReqData(int protocol, int channel, VArgsModel args, VFilesData files) {
		VReqData reqData = new VReqData();
		reqData.setProtocol(protocol);
		reqData.setTag(VUUIDUtil.getUUID());
		reqData.setType(REQ_DATA);
		reqData.setArgs(args);
		reqData.setFiles(files);
		if (channel>0) {
			reqData.setChannel(channel);
		}
		return reqData;
	}
	
	/**
	 * 创建请求报文对象(不需要Tag)
	 * @param protocol 协议号
	 * @param channel 频道
	 * @param builder 请求参数构造器
	 * @param files 请求文件
	 * @return 请求报文对象
	 */
	public static VReqData createReqData(int protocol, int channel, VArgsBuilder builder, VFilesData files) {
		return createReqData(protocol, channel, builder!=null? builder.getArgsModel(): null, files);
	}
	
	/**
	 * 创建响应报文对象
	 * @param reqData 对应请求报文对象
	 * @param code 结果编码
	 * @param description 结果描述信息
	 * @return 响应报文对象
	 */
	public static VRespData createRespData(VReqData reqData, int code, String description) {
		return createRespData(reqData, null, null, code, description);
	}
	
	/**
	 * 创建响应报文对象
	 * @param protocol 协议号
	 * @param code 结果编码
	 * @param description 结果描述信息
	 * @return 响应报文对象
	 */
	public static VRespData createRespData(int protocol, int code, String description) {
		return createRespData(protocol, null, null, code, description);
	}
	
	/**
	 * 创建响应报文对象
	 * @param protocol 协议号
	 * @param tag 请求标识
	 * @param code 结果编码
	 * @param description 结果描述信息
	 * @return 响应报文对象
	 */
	public static VRespData createRespData(int protocol, String tag, int code, String description) {
		return createRespData(protocol, tag, null, null, code, description);
	}
	
	public static VRespData createRespData(VReqData reqData, VArgsModel args, VFilesData files) {
		return createRespData(reqData.getProtocol(), reqData.getTag(), args, files);
	}
	
	public static VRespData createRespData(int protocol, VArgsModel args, VFilesData files) {
		return createRespData(protocol, VUUIDUtil.getUUID(), args, files);
	}
	
	public static VRespData createRespData(int protocol, String tag, VArgsModel args, VFilesData files) {
		return createRespData(protocol, tag, args, files, SUCCEED_CODE, null);
	}
	
	/**
	 * 创建响应报文对象
	 * @param reqData 对应请求报文对象
	 * @param args 响应参数
	 * @param files 响应文件
	 * @param code 结果编码
	 * @param description 结果描述信息
	 * @return 响应报文对象
	 */
	public static VRespData createRespData(VReqData reqData, VArgsModel args, VFilesData files, int code, String description) {
		return createRespData(reqData.getProtocol(), reqData.getTag(), args, files, code, description);
	}
	
	/**
	 * 创建响应报文对象
	 * @param protocol 协议号
	 * @param args 响应参数
	 * @param files 响应文件
	 * @param code 结果编码
	 * @param description 结果描述信息
	 * @return 响应报文对象
	 */
	public static VRespData createRespData(int protocol, VArgsModel args, VFilesData files, int code, String description) {
		return createRespData(protocol, VUUIDUtil.getUUID(), args, files, code, description);
	}
	
	/**
	 * 创建响应报文对象
	 * @param protocol 协议号
	 * @param tag 请求标识
	 * @param args 响应参数
	 * @param files 响应文件
	 * @param code 结果编码
	 * @param description 结果描述信息
	 * @return 响应报文对象
	 */
	public static VRespData createRespData(int protocol, String tag, VArgsModel args, VFilesData files, int code, String description) {
		VRespData respData = new VRespData();
		respData.setProtocol(protocol);
		respData.setTag(tag);
		respData.setType(RESP_DATA);
		respData.setArgs(args);
		respData.setFiles(files);
		respData.setCode(code);
		respData.setDescription(description);
		return respData;
	}
}
