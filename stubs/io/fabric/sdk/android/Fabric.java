// Stand-in for the crash-reporting kit's entry point, Fabric.with(Context, Kit...): records the kits
// it is given in the log under tag "Fabric"; nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "with " + Arrays.toString(kits));
    }
}
