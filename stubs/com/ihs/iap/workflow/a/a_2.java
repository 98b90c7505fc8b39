// Stand-in for the com.ihs billing query result (obfuscated com.ihs.iap.workflow.a.a_2): a(id) says
// whether the product is owned.
package com.ihs.iap.workflow.a;

import java.util.Set;

public class a_2 {

    private final Set<String> owned;

    public a_2(Set<String> owned) {
        this.owned = owned;
    }

    public boolean a(String productId) {
        return owned.contains(productId);
    }
}
