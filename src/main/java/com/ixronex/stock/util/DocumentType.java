package com.ixronex.stock.util;

/**
 * Document types kept in document_no and mobile_sync. The name is what is stored.
 */
public enum DocumentType {
	IC
}
