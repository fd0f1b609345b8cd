/*
 * Four promotion type codes, named by the letters P, Q, B and D.
 */
package com.ixronex.stock.util;

public enum PromotionType {
	P,
	Q,
	B,
	D
}
