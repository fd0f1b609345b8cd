/*
 * Reason types with two values: Return and CheckIn.
 */
package com.ixronex.stock.util;

public enum ReasonType {
	Return, CheckIn,
}
