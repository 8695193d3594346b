/*
 * Plain holder of one server reply's parts, with no behavior of its own.
 */
package com.ralnevio.dasuichang.data.helper;

/** A reply: info and msg (object) from the server, json the whole reply. */
public class NetStatus {
	public String info;
	public String json;
	public Object object;
}
