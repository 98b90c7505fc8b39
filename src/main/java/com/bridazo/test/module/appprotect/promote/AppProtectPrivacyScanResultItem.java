package com.bridazo.test.module.appprotect.promote;

import com.bridazo.test.module.security.scanresult.list.promote.ScanResultItem;

/**
 * A ScanResultItem with no members declared in this class.
 */
public class AppProtectPrivacyScanResultItem implements ScanResultItem {
}
