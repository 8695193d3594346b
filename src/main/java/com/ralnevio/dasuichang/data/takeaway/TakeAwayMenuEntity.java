/*
 * Plain holder that parseMenu fills from each element of the reply's menu array.
 */
package com.ralnevio.dasuichang.data.takeaway;

/** A shop type of the type menu; id 0 is every type. */
public class TakeAwayMenuEntity {
	public int id;
	public String title;
}
