/*
 * Plain holder for the preformatted balance and reserved quantity strings.
 */
package com.ixronex.stock.widgets;

public class InventoryWrapper {
	public String strBalanceQty;
	public String strReservedQty;
}
