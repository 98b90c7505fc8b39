/*
 * A scan-result list item type that declares no members of its own.
 */
package com.bridazo.test.module.callassistant.promote;

import com.bridazo.test.module.security.scanresult.list.promote.ScanResultItem;

public class CallAssistantScanResultItem implements ScanResultItem {
}
