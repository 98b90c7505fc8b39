// Stand-in for the crash-reporting kit's entry point (obfuscated b.a.a.a.c_2, Fabric.with(Context,
// Kit...)): records the kits it is given in the log under tag "Fabric"; nothing is reported.
package b.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class c_2 {

    private c_2() {
    }

    public static void a(Context context, Object... kits) {
        Log.i("Fabric", "with " + Arrays.toString(kits));
    }
}
