/*
 * Empty list-activity base that adds nothing to BaseThemeListActivity.
 */
package com.ixronex.stock.activities;

public class BaseListView extends BaseThemeListActivity { 
}
