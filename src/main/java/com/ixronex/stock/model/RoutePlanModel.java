/*
 * Names the route_plan table, its content URI and the column keys of a route entry: customer by id
 * and by code, branch, time, division, two company names, area, a start/end date span and repeat
 * settings.
 */
package com.ixronex.stock.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class RoutePlanModel extends BaseModel implements BaseColumns {
	public static final String TABLE_NAME = "route_plan";
	public static final Uri CONTENT_URI = Uri.parse("content://com.ixronex.ssp.model/"+TABLE_NAME);
	
	public static final String ID = "id";
	public static final String CUSTOMER_ID = "customer_id";
	public static final String CUSTOMER_CODE = "customer_code";
	public static final String BRANCH_CODE = "branch_code";
	public static final String ROUTE_TIME = "route_time";
	public static final String DIVISION_ID = "division_id";
	public static final String COMPANY_NAME = "company_name";
	public static final String COMPANY_NAME_01 = "company_name_01";
	public static final String AREA_CODE = "area_code";
	public static final String START_DATE = "start_date";
	public static final String END_DATE = "end_date";
	/**
	 * is_repeat is followed by four repeat_* keys (type, end type, on, week); only their column
	 * names are given here, not how their values are encoded.
	 */
	public static final String IS_REPEAT = "is_repeat";
	public static final String REPEAT_TYPE = "repeat_type";
	public static final String REPEAT_END_TYPE = "repeat_end_type";
	public static final String REPEAT_ON = "repeat_on";
	public static final String REPEAT_WEEK = "repeat_week";
	
	public RoutePlanModel(){}
}
