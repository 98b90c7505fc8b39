/*
 * An empty class that fits wherever a DonePageItem is expected.
 */
package com.bridazo.test.module.smartlocker.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class SmartLockerDonePageItem implements DonePageItem {
}
