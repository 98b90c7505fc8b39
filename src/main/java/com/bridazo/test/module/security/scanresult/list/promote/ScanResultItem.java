package com.bridazo.test.module.security.scanresult.list.promote;

/**
 * A promotion entry of the scan result list, the one type ScanResultPromoteManager keeps.
 */
public interface ScanResultItem {
}
