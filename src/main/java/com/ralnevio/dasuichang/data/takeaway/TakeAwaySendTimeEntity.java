/*
 * One delivery slot; SendTimeDialog shows its date and time as the row label.
 */
package com.ralnevio.dasuichang.data.takeaway;

public class TakeAwaySendTimeEntity {
	public String time;
	public String date;
	public int nextDayFlag;
	public boolean isNextDay;
	public boolean isNextDayOne;
}
