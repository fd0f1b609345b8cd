/*
 * Holds the STATUS and MESSAGE key names, each equal to its own value.
 */
package com.ixronex.stock.util;

public class SyncProtocol {
	public static final String STATUS					= "STATUS";
	public static final String MESSAGE				= "MESSAGE";
}
