package com.ixronex.stock.object;

/**
 * A stock location of a division. Spinners show its code and description.
 */
public class LocationObject {
	private String id;
	private String code;
	private String description;

	public LocationObject(String id, String code, String description) {
		this.id = id;
		this.code = code;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return code + " - " + description;
	}
}
