package com.bridazo.test.module.batterysaver.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

/**
 * Implements DonePageItem with no members declared here.
 */
public class BatterySaverDonePageItem implements DonePageItem {
}
