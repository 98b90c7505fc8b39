/*
 * Implements the promotion entry type ScanResultItem with an empty body and adds no members.
 */
package com.bridazo.test.module.security.scanresult.item;

import com.bridazo.test.module.security.scanresult.list.promote.ScanResultItem;

public class SecurityCheckItem implements ScanResultItem {
}
