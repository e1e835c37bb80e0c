/*
 * Makes random identifiers from UUID.randomUUID and keeps one device code in a file, creating that
 * file on the first call.
 */
package org.prilarex.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class VUUIDUtil {
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	public static String getUUIDFileName(String extension) {
		return getUUID() + extension;
	}

	public static String getShort() {
		// Masking off the sign bit keeps the value non-negative, so the base-36 text never starts
		// with a minus sign and is at most 13 characters long.
		return Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE, 36);
	}

	/**
	 * 获得保存在文件中的本机标识，没有时生成并保存
	 */
	public static String getIdentifyCode(File file) {
		try {
			if (file.exists()) {
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
			}
			String code = getUUID();
			Files.write(file.toPath(), code.getBytes(StandardCharsets.UTF_8));
			return code;
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read or write returns a fresh code that is not saved, so later calls can
			// return different codes.
			return getUUID();
		}
	}
}
