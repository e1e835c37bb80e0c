/*
 * Overrides requestContext with an empty body, so the context passed in is left untouched.
 */
package org.prilarex.comm.request;

/**
 * Socket请求器
 * 
 */
public class VLSocketRequester extends AVRequester {

	@Override
	protected void requestContext(VReqContext context) {
	}

}
