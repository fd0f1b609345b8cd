package com.ixronex.stock.object;

/**
 * A unit of measure of an item, with its rate to the base unit, all kept as text.
 */
public class UomObject {
	private String uomId;
	private String strUomCode;
	private String strUomRate;
	private String strPrice;

	public UomObject(String uomId, String strUomCode, String strUomRate, String strPrice) {
		this.uomId = uomId;
		this.strUomCode = strUomCode;
		this.strUomRate = strUomRate;
		this.strPrice = strPrice;
	}

	public String getStrUomCode() {
		return strUomCode;
	}

	public String getStrUomRate() {
		return strUomRate;
	}
}
