/*
 * An empty class that fits wherever a ScanResultItem is expected.
 */
package com.bridazo.test.module.smartlocker.promote;

import com.bridazo.test.module.security.scanresult.list.promote.ScanResultItem;

public class SmartLockerChargingScanResultItem implements ScanResultItem {
}
