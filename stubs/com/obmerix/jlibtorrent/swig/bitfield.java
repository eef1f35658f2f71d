/*
 * Stand-in for the native libtorrent bitfield that jlibtorrent's SWIG layer wraps (its native
 * library is not served): a bit array of a given size, kept in Java.
 */
package com.obmerix.jlibtorrent.swig;

import java.util.BitSet;

public class bitfield {
    private BitSet bits = new BitSet();
    private int size;

    public bitfield(int size) {
        this.size = size;
    }

    public boolean get_bit(int index) {
        return bits.get(index);
    }

    public void clear_bit(int index) {
        bits.clear(index);
    }

    public void set_bit(int index) {
        bits.set(index);
    }

    public boolean all_set() {
        return count() == size;
    }

    public boolean none_set() {
        return bits.isEmpty();
    }

    public int size() {
        return size;
    }

    public boolean empty() {
        return size == 0;
    }

    public int count() {
        return bits.cardinality();
    }

    public int find_first_set() {
        return bits.nextSetBit(0);
    }

    public int find_last_clear() {
        return size == 0 ? -1 : bits.previousClearBit(size - 1);
    }

    public void resize(int newSize, boolean val) {
        if (newSize > size) {
            bits.set(size, newSize, val);
        }
        resize(newSize);
    }

    public void resize(int newSize) {
        if (newSize < size) {
            bits.clear(newSize, size);
        }
        size = newSize;
    }

    public void set_all() {
        bits.set(0, size);
    }

    public void clear_all() {
        bits.clear();
    }

    public void clear() {
        resize(0);
    }
}
