/*
 * Sorts product row maps by their "code" string in natural, case-sensitive String order; both rows
 * need a non-null code.
 */
package com.ixronex.stock.comparer;

import java.util.Comparator;
import java.util.HashMap;

public class ProductListByCodeComparer implements Comparator<HashMap<String, Object>> {

	@Override
	public int compare(HashMap<String, Object> item1, HashMap<String, Object> item2) {
		String code1 = (String)item1.get("code");
		String code2 = (String)item2.get("code");
		return code1.compareTo(code2);
	}

}
