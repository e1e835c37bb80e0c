package org.prilarex.mobile.webrtc;

/**
 * 视频显示位置; WebRTC 只把 Endpoint 当作渲染器表的键 (LARGE 必须是最后一个, 循环从 LARGE 到 0)
 */
public class VideoStreamsView {
	public enum Endpoint {
		SMALL_ONE, SMALL_TWO, SMALL_THREE, LARGE;

		private static final Endpoint[] endpoints = Endpoint.values();

		public static Endpoint fromInteger(int i) {
			return endpoints[i];
		}
	}
}
