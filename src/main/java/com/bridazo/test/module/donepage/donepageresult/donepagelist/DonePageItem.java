package com.bridazo.test.module.donepage.donepageresult.donepagelist;

/**
 * An entry of the done page's recommend list, the one type DonePageListManager keeps.
 */
public interface DonePageItem {
}
