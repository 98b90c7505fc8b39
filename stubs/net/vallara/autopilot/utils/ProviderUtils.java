// Stand-in for the autopilot client's ProviderUtils: a content provider call.
package net.vallara.autopilot.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class ProviderUtils {

    private ProviderUtils() {
    }

    public static Bundle call(Context context, Uri uri, String method, Bundle extras) {
        return context.getContentResolver().call(uri, method, null, extras);
    }
}
