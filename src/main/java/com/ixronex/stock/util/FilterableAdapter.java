/*
 * Keeps two lists: the adapter's own shown list and a private copy of the full list given at
 * construction. On each filter run the subclass turns the query into a FilterType once with
 * prepareFilter, then passesFilter tests every object of the full copy against it. The matches
 * replace the shown list, and a null query is passed on as an empty string.
 */
package com.ixronex.stock.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter that shows each object in the given row layout and, on every query, keeps the
 * objects of the full list that pass the subclass's filter.
 */
public abstract class FilterableAdapter<ObjectType, FilterType> extends ArrayAdapter<ObjectType> {
	/**
	 * The full list, so that clearing the shown list on a filter run never loses objects. Changes
	 * made to the caller's list after construction are not seen.
	 */
	private final List<ObjectType> allObjects;
	private Filter filter;

	public FilterableAdapter(Context context, int textViewResourceId, List<ObjectType> objects) {
		// The superclass gets a copy of its own, so clear and addAll in publishResults leave
		// allObjects untouched.
		super(context, textViewResourceId, new ArrayList<ObjectType>(objects));
		allObjects = new ArrayList<ObjectType>(objects);
	}

	protected abstract FilterType prepareFilter(CharSequence filter);

	protected abstract boolean passesFilter(ObjectType object, FilterType filter);

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// Made on the first call and reused, so every later call returns the same Filter.
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterType prepared = prepareFilter(constraint == null ? "" : constraint);
					List<ObjectType> matches = new ArrayList<ObjectType>();
					for (ObjectType object : allObjects) {
						if (passesFilter(object, prepared)) {
							matches.add(object);
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// Notification is held off during clear and addAll, so the list redraws once,
					// after both steps.
					setNotifyOnChange(false);
					clear();
					addAll((List<ObjectType>) results.values);
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
