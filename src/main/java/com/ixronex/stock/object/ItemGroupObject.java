package com.ixronex.stock.object;

/**
 * An item group or category. The description is what the lookup fields show and match.
 */
public class ItemGroupObject {
	private String id;
	private String desc;

	// the code is not read here
	public ItemGroupObject(String id, String code, String desc) {
		this.id = id;
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public String toString() {
		return desc;
	}
}
