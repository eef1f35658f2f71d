/*
 * Checks two jlibtorrent types directly, with no Android runtime: Bitfield's set, clear, count,
 * search and resize operations over a native bitfield, and PortmapType's mapping from numeric
 * codes.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.frostwire.jlibtorrent.Bitfield;
import com.frostwire.jlibtorrent.alerts.PortmapType;
import com.frostwire.jlibtorrent.swig.bitfield;

import org.junit.Test;

public class LibraryTest {

    @Test
    public void aBitfieldSetsClearsCountsAndFindsBits() {
        // Eight bits, all clear at the start.
        Bitfield bits = new Bitfield(new bitfield(8));
        assertTrue(bits.isNoneSet());
        bits.setBit(1);
        bits.setBit(5);
        assertEquals(2, bits.count());
        assertTrue(bits.getBit(5));
        assertEquals(1, bits.findFirstSet());
        bits.clearBit(1);
        assertEquals(5, bits.findFirstSet());
        bits.setAll();
        assertTrue(bits.isAllSet());
        // With every bit set there is no clear bit to find, so the search returns -1.
        assertEquals(-1, bits.findLastClear());
        bits.clearAll();
        // Resizing from 8 clear bits to 10 with true sets only the two added bits, hence a count
        // of 2.
        bits.resize(10, true);
        assertEquals(10, bits.size());
        assertEquals(2, bits.count());
        // clear() removes the bits themselves, leaving an empty bitfield, unlike clearAll, which
        // kept the size.
        bits.clear();
        assertTrue(bits.isEmpty());
    }

    @Test
    public void portmapNumbersMapToTheirTypesAndTheRestToUnknown() {
        assertEquals(PortmapType.NAT_PMP, PortmapType.fromSwig(0));
        assertEquals(PortmapType.UPNP, PortmapType.fromSwig(1));
        // A code with no matching type, here 7, falls back to UNKNOWN.
        assertEquals(PortmapType.UNKNOWN, PortmapType.fromSwig(7));
    }
}
