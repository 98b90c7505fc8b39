/*
 * An empty DonePageItem type for the done-page list, adding no members.
 */
package com.bridazo.test.module.filescan.recommend;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class FileScanDonePageItem implements DonePageItem {
}
