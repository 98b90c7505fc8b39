/*
 * Implements DonePageItem with an empty body and declares no members of its own.
 */
package com.bridazo.test.module.security.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class SecurityDonePageItem implements DonePageItem {
}
