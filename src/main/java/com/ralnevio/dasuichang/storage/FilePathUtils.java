/*
 * Joins a directory and a name with the platform's path separator.
 */
package com.ralnevio.dasuichang.storage;

import java.io.File;

public class FilePathUtils {
	public static String buildPath(String dir, String name) {
		return new File(dir, name).getPath();
	}
}
