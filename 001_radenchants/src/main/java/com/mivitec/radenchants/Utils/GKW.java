/*
 * Groups five string constants as keys in the nested Tags class; the private constructor stops GKW
 * itself from being instantiated.
 */
package com.mivitec.radenchants.Utils;

public class GKW {
    private GKW() {
    }

    public static class Tags {
        public static final String DUAL_EDGE_STACKS = "DualEdgeStacks";
        public static final String AUTO_BLOCK_CHARGE = "AutoBlockCharges";
        public static final String SEVENTH_HITS = "SeventhHits";
        public static final String HAWK_EYES_STREAK = "HawkEyesStreak";
        public static final String SAFEGUARD_CHARGE = "SafeguardCharges";
    }

}
