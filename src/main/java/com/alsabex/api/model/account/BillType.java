package com.alsabex.api.model.account;

/**
 * Bill kinds; the enum declares no constants, so values() is empty.
 */
public enum BillType {
}
