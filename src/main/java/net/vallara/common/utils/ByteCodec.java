package net.vallara.common.utils;

/**
 * The codec of the app's hidden resources (ResourceIds: adconfig, app, acb_dincond_medium). Their
 * encoding is not known and no working decoder is written: decode hands its bytes back unchanged,
 * so plain files read through FileUtils come back as they are.
 */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] decode(byte[] bytes) {
        return bytes;
    }
}
