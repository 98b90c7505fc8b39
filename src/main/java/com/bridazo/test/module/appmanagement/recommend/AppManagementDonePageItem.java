/*
 * A DonePageItem that adds no members of its own here.
 */
package com.bridazo.test.module.appmanagement.recommend;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class AppManagementDonePageItem implements DonePageItem {
}
