package com.bridazo.test.module.appprotect.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

/**
 * Implements DonePageItem and adds no members of its own.
 */
public class AppProtectDonePageItem implements DonePageItem {
}
