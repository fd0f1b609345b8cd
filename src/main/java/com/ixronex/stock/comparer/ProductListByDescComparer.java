/*
 * Sorts product row maps by their "description" string in natural, case-sensitive String order;
 * both rows need a non-null description.
 */
package com.ixronex.stock.comparer;

import java.util.Comparator;
import java.util.HashMap;

public class ProductListByDescComparer implements Comparator<HashMap<String, Object>> {

	@Override
	public int compare(HashMap<String, Object> item1, HashMap<String, Object> item2) {
		String code1 = (String)item1.get("description");
		String code2 = (String)item2.get("description");
		return code1.compareTo(code2);
	}

}
