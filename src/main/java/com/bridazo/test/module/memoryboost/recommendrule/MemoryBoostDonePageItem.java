/*
 * Marker done-page list item for memory boost; it declares no members.
 */
package com.bridazo.test.module.memoryboost.recommendrule;

import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageItem;

public class MemoryBoostDonePageItem implements DonePageItem {
}
