/*
 * Implements DonePageItem but declares no members of its own.
 */
package com.bridazo.test.module.notificationorganizer.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class NotificationOrganizerDonePageItem implements DonePageItem {
}
