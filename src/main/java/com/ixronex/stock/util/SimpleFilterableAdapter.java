/*
 * Filterable adapter that keeps the items whose description starts with the typed text, ignoring
 * case. prepareFilter lowercases the query once, and passesFilter compares each item against that
 * lowercased query.
 */
package com.ixronex.stock.util;

import android.content.Context;

import com.ixronex.stock.object.ItemGroupObject;

import java.util.List;

public class SimpleFilterableAdapter<ObjectType> extends
		FilterableAdapter<ObjectType, String> {
	
	public SimpleFilterableAdapter(Context context, int textViewResourceId,
			List<ObjectType> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	protected String prepareFilter(CharSequence filter) {
        return filter.toString().toLowerCase();
	}

	@Override
	protected boolean passesFilter(ObjectType object, String filter) {
        
        // Every item has to be an ItemGroupObject, whatever the generic type says, or this cast
        // throws ClassCastException.
        if(((ItemGroupObject) object).getDesc().toLowerCase().startsWith(filter)) {
        	return true;
        } else {
        	return false;
        }
        
	}
}
