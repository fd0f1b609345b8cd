/*
 * Enumerates three item list types: List, Grid and Navi.
 */
package com.ixronex.stock.util;

public enum ItemListType {
	List, Grid, Navi
}
