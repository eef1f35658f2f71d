/*
 * Converts between the native numeric codes for port-mapping transports and enum constants.
 */
package com.frostwire.jlibtorrent.alerts;

public enum  PortmapType {
    NAT_PMP(0),
    UPNP(1),
    UNKNOWN(-1);
    
    private final int swigValue;
    
    PortmapType(final int swigValue) {
        this.swigValue = swigValue;
    }
    
    public int swig() {
        return swigValue;
    }

    /**
     * Scans the constants in order and returns the first whose code matches. Any other code, for
     * example 5, returns UNKNOWN.
     */
    public static PortmapType fromSwig(final int swigValue) {
        for (PortmapType t : PortmapType.class.getEnumConstants()) {
            if (t.swig() == swigValue) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
