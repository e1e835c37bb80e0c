/*
 * Builds a table from protocol number to handler once, at construction, by scanning a package for
 * IVRespHandler classes that carry VProtocolTag and creating each one with its no-argument
 * constructor. Lookups are plain map reads.
 */
package org.prilarex.comm.response;

import java.util.HashMap;
import java.util.List;

import org.prilarex.utils.reflection.VReflectionUtil;

/**
 * 响应句柄工厂<br>
 * 扫描指定包下带有VProtocolTag注解的响应句柄,按协议号注册<br>
 */
public class VRespHandlerFactory implements IVRespHandlerFactory {
	
	
	private HashMap<Integer, IVRespHandler> mHandlers = new HashMap<Integer, IVRespHandler>();
	
	
	public VRespHandlerFactory(String packageName) {
		init(packageName);
	}
	
	
	private void init(String packageName) {
		try {
			List<Class<IVRespHandler>> classes = VReflectionUtil.getClasses(packageName, IVRespHandler.class);
			
			for (Class<IVRespHandler> clazz : classes) {
				VProtocolTag tag = (VProtocolTag) VReflectionUtil.getAnnotation(VProtocolTag.class, clazz);
				if (tag == null) {
					continue;
				}
				
				try {
					IVRespHandler handler = clazz.newInstance();
					// If two classes share a tag value, the one later in the scanned list is kept.
					mHandlers.put(tag.value(), handler);
					
				} catch (InstantiationException e) {
					// A class that cannot be instantiated is logged and skipped; the others are
					// still registered.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public IVRespHandler getRespHandler(int protocol) {
		// Returns null for an unregistered protocol.
		return mHandlers.get(protocol);
	}
	
	
}
