/*
 * Finds the classes in a package, searching both directories and jar files on the context class
 * loader's path, that can be assigned to a given type. getClasses gathers fully qualified names
 * from each resource URL. It reads jar entries directly and walks directories through
 * addFileClasses. It then loads each name without initializing it and keeps the subtypes.
 */
package org.prilarex.utils.reflection;

import java.io.File;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class VReflectionUtil {
	/**
	 * 获得包下所有实现type的类(类目录及jar)
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<Class<T>> getClasses(String packageName, Class<T> type) throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		String path = packageName.replace('.', '/');
		List<String> names = new ArrayList<String>();
		Enumeration<URL> urls = loader.getResources(path);
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if ("jar".equals(url.getProtocol())) {
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String name = e.nextElement().getName();
					// The prefix test also matches subpackages and nested classes such as
					// Outer$Inner. A package found under several URLs adds its names once per URL,
					// so the result can list a class twice.
					if (name.startsWith(path + "/") && name.endsWith(".class")) {
						// Drops the six characters of ".class" and turns slashes into dots:
						// "a/b/C.class" becomes "a.b.C".
						names.add(name.substring(0, name.length() - 6).replace('/', '.'));
					}
				}
			} else {
				// The URL path is percent-encoded, and decoding it turns "%20" back into a space,
				// so File can find folders whose names have spaces.
				addFileClasses(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, names);
			}
		}
		List<Class<T>> classes = new ArrayList<Class<T>>();
		for (String name : names) {
			// Passing false loads the class without running its static initializers.
			Class<?> clazz = Class.forName(name, false, loader);
			// Excludes the type itself but keeps subinterfaces and abstract subclasses.
			if (type.isAssignableFrom(clazz) && clazz != type) {
				classes.add((Class<T>) clazz);
			}
		}
		return classes;
	}

	private static void addFileClasses(File dir, String packageName, List<String> names) {
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read. That case
		// adds nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				addFileClasses(file, packageName + "." + name, names);
			} else if (name.endsWith(".class")) {
				names.add(packageName + "." + name.substring(0, name.length() - 6));
			}
		}
	}

	public static Annotation getAnnotation(Class<? extends Annotation> annotationType, Class<?> clazz) {
		return clazz.getAnnotation(annotationType);
	}
}
