// Stands in for the com.ihs security engine's engine info client (obfuscated
// com.ihs.device.clean.security.a.b_2): b is set while an engine info request runs.
package com.ihs.device.clean.security.a;

import java.util.concurrent.atomic.AtomicBoolean;

public class b_2 {
    public final AtomicBoolean b = new AtomicBoolean(false);
}
