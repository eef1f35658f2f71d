/*
 * Plain JUnit checks of static helpers in Utils, Data and UserData: bytes to hex and text to
 * UTF-8, reading a file with or without a UTF-8 byte order mark, and this machine's IP and MAC
 * addresses. It also covers the lookups that report whether a section title or movie id is still
 * new and which cached link belongs to a page URL. The lookups read static lists that the test
 * sets and clears itself.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.TemporalLinks;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cache.Utils;
import com.developer.ditmar.playcast.mainlist.MainListStructure;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void bytesAreWrittenAsPaddedUpperCaseHexAndTextAsUtf8() {
        // Each byte becomes two upper-case digits, leading zero kept: 0x0a gives 0A, 0xff gives FF
        // and 0 gives 00.
        assertEquals("0AFF00", Utils.bytesToHex(new byte[] {0x0a, (byte) 0xff, 0}));
        // ñ is U+00F1, written as the two bytes C3 B1 in UTF-8.
        assertArrayEquals(new byte[] {(byte) 0xc3, (byte) 0xb1}, Utils.getUTF8Bytes("ñ"));
    }

    @Test
    public void aFileIsReadWithOrWithoutItsByteOrderMark() throws Exception {
        File marked = File.createTempFile("bom", ".txt");
        // EF BB BF is the UTF-8 byte order mark, which must be dropped; C3 B1 then decodes to ñ,
        // followed by a.
        Files.write(marked.toPath(), new byte[] {(byte) 0xef, (byte) 0xbb, (byte) 0xbf, (byte) 0xc3, (byte) 0xb1, 'a'});
        assertEquals("ña", Utils.loadFileAsString(marked.getPath()));
        File plain = File.createTempFile("plain", ".txt");
        Files.write(plain.toPath(), "plain text".getBytes("UTF-8"));
        assertEquals("plain text", Utils.loadFileAsString(plain.getPath()));
    }

    @Test
    public void theAddressesAreThoseOfThisMachinesInterfaces() throws Exception {
        // The returned address must not contain a colon, so true yields an IPv4 address.
        String ip = Utils.getIPAddress(true);
        // An empty result counts as found, covering a machine with no usable address.
        boolean found = ip.isEmpty();
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(face.getInetAddresses())) {
                // A match counts only on an address that is not loopback.
                found |= !address.isLoopbackAddress() && address.getHostAddress().equals(ip);
            }
            byte[] mac = face.getHardwareAddress();
            String expected = "";
            // The expected MAC is built independently: two upper-case hex digits per byte joined
            // by colons, e.g. 00:1A:2B, and an empty string for an interface without a hardware
            // address.
            for (int i = 0; mac != null && i < mac.length; i++) {
                expected += (i > 0 ? ":" : "") + String.format("%02X", mac[i]);
            }
            assertEquals(expected, Utils.getMACAddress(face.getName()));
        }
        assertTrue(found);
        assertFalse(ip.contains(":"));
        // An unknown interface name gives an empty string, not null or an exception.
        assertEquals("", Utils.getMACAddress("no-such-interface"));
    }

    @Test
    public void uniquenessChecksAndTheLinkCacheLookUp() {
        Data.LIST_DATA = null;
        // verifyUnique returns false while LIST_DATA is null, so true means the list exists and no
        // section has that title.
        assertFalse(Data.verifyUnique("Drama"));
        Data.LIST_DATA = new ArrayList<>();
        Data.LIST_DATA.add(new MainListStructure("Drama", "Drama", 3, new ArrayList<MovieCarruselStructure>()));
        assertFalse(Data.verifyUnique("Drama"));
        assertTrue(Data.verifyUnique("Comedia"));

        Data.MOVIES = null;
        // verifyUniqueMovies follows the same rule: false when MOVIES is null or an entry already
        // has the id.
        assertFalse(Data.verifyUniqueMovies("m01"));
        Data.MOVIES = new ArrayList<>();
        MovieCarruselStructure movie = new MovieCarruselStructure("", "Furia", new ArrayList<String>(), "", "");
        movie.setId("m01");
        Data.MOVIES.add(movie);
        assertFalse(Data.verifyUniqueMovies("m01"));
        assertTrue(Data.verifyUniqueMovies("m02"));

        UserData.TEMPORALLINKS = null;
        // hasTemporalLinks returns null when the list is null or no entry's page URL matches, and
        // the very instance stored when one does.
        assertNull(UserData.hasTemporalLinks("https://page.example/a"));
        TemporalLinks link = new TemporalLinks();
        link.setPageurl("https://page.example/a");
        UserData.TEMPORALLINKS = new ArrayList<>();
        UserData.TEMPORALLINKS.add(link);
        assertSame(link, UserData.hasTemporalLinks("https://page.example/a"));
        assertNull(UserData.hasTemporalLinks("https://page.example/b"));
    }
}
