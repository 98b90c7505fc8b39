/*
 * Holds the Context that FetchTask uses for the package name and version code, exposes the IP
 * country code FetchTask last stored (empty string if none), and signs request bodies with
 * HMAC-SHA256.
 */
package net.vallara.common.iplocale;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.vallara.common.preference.PreferenceManager;

public class IpLocaleManager {
    Context context;

    public interface ResultCallback {
        void onResult(boolean success);
    }

    public static String getCachedIpLocale() {
        return PreferenceManager.getInstance().getString("hs.app.iplocale.PREF_KEY_IPLOCALE", "");
    }

    public IpLocaleManager(Context context) {
        this.context = context;
    }

    /**
     * Encodes key and content as UTF-8 and renders each digest byte as two lowercase hex digits
     * with %02x, so the byte 0x0a becomes "0a". The 32-byte digest gives a 64-character string. It
     * returns null if the platform lacks HmacSHA256.
     */
    static String hmacSha256(String content, String key) {
        String signature = null;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] digest;
            try {
                mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
                digest = mac.doFinal(content.getBytes("UTF-8"));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                digest = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                digest = null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                digest = null;
            }
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            signature = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return signature;
    }
}
