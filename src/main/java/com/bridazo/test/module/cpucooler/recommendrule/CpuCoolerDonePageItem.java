/*
 * A done-page list item type that declares no members of its own.
 */
package com.bridazo.test.module.cpucooler.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class CpuCoolerDonePageItem implements DonePageItem {
}
