/*
 * The id is final and set only by the constructor; title and time are filled in afterwards, as
 * parseNews does.
 */
package com.ralnevio.dasuichang.data.takeaway;

/** A shop news item. */
public class TakeAwayDynamicEntity {
	private final String id;
	public String title;
	public String time;

	public TakeAwayDynamicEntity(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
