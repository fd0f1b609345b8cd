package com.ixronex.stock.object;

/**
 * One line of the db_setting_list file: a database name, its type (I phone, E SD card) and its
 * path. Adapters show the name.
 */
public class DbSettingObject {
	private String name;
	private String type;
	private String path;

	public DbSettingObject(String name, String type, String path) {
		this.name = name;
		this.type = type;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return name;
	}
}
