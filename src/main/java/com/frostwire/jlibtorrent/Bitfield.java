/*
 * Wraps a native libtorrent bitfield from the SWIG bindings, with each method forwarding directly
 * to the matching native call. Indices and sizes are passed through with no checks on the Java
 * side. swig() hands back the wrapped object for calls that need the raw binding type.
 */
package com.frostwire.jlibtorrent;

import com.frostwire.jlibtorrent.swig.bitfield;

public final class Bitfield {
    private final bitfield swigBitfield;
    
    /**
     * The given object is kept, not copied, so changes made through either reference affect the
     * same bits.
     */
    public Bitfield(final bitfield swigBitfield) {
        this.swigBitfield = swigBitfield;
    }
    
    public bitfield swig() {
        return swigBitfield;
    }

    public boolean getBit(final int index) {
        return swigBitfield.get_bit(index);
    }

    public void clearBit(final int index) {
        swigBitfield.clear_bit(index);
    }

    public void setBit(final int index) {
        swigBitfield.set_bit(index);
    }

    public boolean isAllSet() {
        return swigBitfield.all_set();
    }

    public boolean isNoneSet() {
        return swigBitfield.none_set();
    }

    public int size() {
        return swigBitfield.size();
    }

    public boolean isEmpty() {
        return swigBitfield.empty();
    }

    public int count() {
        return swigBitfield.count();
    }

    public int findFirstSet() {
        return swigBitfield.find_first_set();
    }

    public int findLastClear() {
        return swigBitfield.find_last_clear();
    }

    /**
     * When growing, the added bits are set to val.
     */
    public void resize(final int newSize, final boolean val) {
        swigBitfield.resize(newSize, val);
    }

    public void resize(final int newSize) {
        swigBitfield.resize(newSize);
    }

    public void setAll() {
        swigBitfield.set_all();
    }

    public void clearAll() {
        swigBitfield.clear_all();
    }

    public void clear() {
        swigBitfield.clear();
    }
}
