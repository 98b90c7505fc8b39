/*
 * Holds integer resource identifiers for three names in the nested Ids class.
 */
package net.vallara.goldeneye;

public final class ResourceIds {
    public static final class Ids {
        public static final int acb_dincond_medium = 0x7f080000;
        public static final int adconfig = 0x7f080001;
        public static final int app = 0x7f080002;
    }
}
