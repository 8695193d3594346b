/*
 * Immutable app config; BaseApplication replaces the whole object rather than changing it.
 */
package com.ralnevio.dasuichang.data;

public class AppConfigEntity {
	private final AboutEntity about;

	public AppConfigEntity(AboutEntity about) {
		this.about = about;
	}

	public AboutEntity getAbout() {
		return about;
	}
}
