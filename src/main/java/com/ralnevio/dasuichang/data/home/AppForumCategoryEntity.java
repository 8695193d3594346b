/*
 * Immutable forum category: an id and a name, both fixed at construction.
 */
package com.ralnevio.dasuichang.data.home;

public class AppForumCategoryEntity {
	private final int id;
	private final String name;

	public AppForumCategoryEntity(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
