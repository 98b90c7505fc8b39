// Stand-in for the com.ihs billing product types (obfuscated com.ihs.iap.a.b_2): b() consumable
// and c() non-consumable in-app products, as listed in the config; any other product is a
// subscription.
package com.ihs.iap.a;

import com.ihs.commons.config.HSConfig;

public final class b_2 {

    private b_2() {
    }

    public static boolean b(String productId) {
        return HSConfig.getList("libIAP", "Consumable").contains(productId);
    }

    public static boolean c(String productId) {
        return HSConfig.getList("libIAP", "NonConsumable").contains(productId);
    }
}
