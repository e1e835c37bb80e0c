/*
 * Climbs the surface's class chain while classes stay IVLayout types. For each VNotificationTag
 * found, when the surface is an IVNotificationDelegate, it registers one new listener wrapping the
 * surface under every type the tag names.
 */
package org.prilarex.mobile.ui.utils;

import org.prilarex.mobile.ui.IVLayout;
import org.prilarex.mobile.ui.IVSurface;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.listener.VNotificationListener;

public class VNotificationUtil {
	public static void initNotification(IVSurface surface) {
		Class<?> clazz = surface.getClass();
		do {
			VNotificationTag ntt = clazz.getAnnotation(VNotificationTag.class);
			if (ntt != null) {
				String[] types = ntt.value();
				if (types != null && surface instanceof IVNotificationDelegate) {
					VNotificationListener listener = new VNotificationListener(
							(IVNotificationDelegate) surface);
					for (String type : types) {
						surface.addListener(type, listener);
					}
				}

				// A tag with initParent false ends the climb, so tags on its superclasses are
				// ignored.
				if (!ntt.initParent()){
					break;
				}
			}
			clazz = clazz.getSuperclass();
		} while (clazz != null && IVLayout.class.isAssignableFrom(clazz));
	}

}
