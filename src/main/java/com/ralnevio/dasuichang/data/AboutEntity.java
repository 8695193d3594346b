/*
 * Immutable holder for the logo image URL from the home reply's about section.
 */
package com.ralnevio.dasuichang.data;

public class AboutEntity {
	private final String logoImageUrl;

	public AboutEntity(String logoImageUrl) {
		this.logoImageUrl = logoImageUrl;
	}

	public String getLogoImageUrl() {
		return logoImageUrl;
	}
}
