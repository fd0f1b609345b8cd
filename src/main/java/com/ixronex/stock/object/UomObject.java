package com.ixronex.stock.object;

/**
 * A unit of measure of an item, with its rate to the base unit, all kept as text.
 */
public class UomObject {
	private String strUomCode;
	private String strUomRate;

	// the unit's id and price are not read here
	public UomObject(String uomId, String strUomCode, String strUomRate, String strPrice) {
		this.strUomCode = strUomCode;
		this.strUomRate = strUomRate;
	}

	public String getStrUomCode() {
		return strUomCode;
	}

	public String getStrUomRate() {
		return strUomRate;
	}
}
