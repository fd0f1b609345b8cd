package com.ixronex.stock.object;

/**
 * A division the user belongs to, with the user name kept for that division. Spinners show the
 * description.
 */
public class DivisionObject {
	private String id;
	private String code;
	private String description;
	private String companyID;
	private String username;
	private String locationID;

	public DivisionObject(String id, String code, String description, String companyID, String username, String locationID) {
		this.id = id;
		this.code = code;
		this.description = description;
		this.companyID = companyID;
		this.username = username;
		this.locationID = locationID;
	}

	public String getId() {
		return id;
	}

	public String getCompanyID() {
		return companyID;
	}

	public String getUsername() {
		return username;
	}

	public String getLocationID() {
		return locationID;
	}

	@Override
	public String toString() {
		return code + " - " + description;
	}
}
