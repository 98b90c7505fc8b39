package net.vallara.common.utils;

import android.net.Uri;
import android.os.Bundle;

/** Calls a content provider method; null when the provider is missing or fails. */
public final class ContentProviderUtils {
    private ContentProviderUtils() {
    }

    public static Bundle call(Uri uri, String method, String arg, Bundle extras) {
        try {
            return AppContextHolder.getContext().getContentResolver().call(uri, method, arg, extras);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
