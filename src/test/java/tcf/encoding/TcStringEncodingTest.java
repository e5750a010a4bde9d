package tcf.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.iabtcf.decoder.TCString;
import com.iabtcf.v2.PublisherRestriction;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import errors.DecodeException;
import structures.BitVector;
import structures.PublisherRestrictions;
import structures.PurposeRestriction;
import structures.RestrictionType;
import structures.TcModel;

/** The consent platform's TC string encoding, laid out by hand from the IAB TCF v2 spec and read back by iabtcf. */
@RunWith(RobolectricTestRunner.class)
public class TcStringEncodingTest {

    private static BitVector vector(int... ids) {
        BitVector v = new BitVector();
        for (int id : ids) {
            v.set(id);
        }
        return v;
    }

    /** Ids 3, 4, 5 for purpose 2 "require consent" (4 and 5 flexible, so one range 3-5), id 8 for purpose 7 "not allowed". */
    private static PublisherRestrictions restrictions() {
        PublisherRestrictions pr = new PublisherRestrictions(new TcModel(null, new HashSet<>(Arrays.asList(4, 5))));
        pr.getVendorIdsByKey().put(new PurposeRestriction(2, RestrictionType.REQUIRE_CONSENT).key(), vector(3, 4, 5));
        pr.getVendorIdsByKey().put(new PurposeRestriction(7, RestrictionType.NOT_ALLOWED).key(), vector(8));
        return pr;
    }

    @Test
    public void vendorSectionsAreLaidOutAsTheSpecSaysAndRoundTrip() throws Throwable {
        // maxId 10 (16 bits), bitfield type 0, then one bit for each of ids 1..10.
        String bitfield = TcStringCodec.Companion.encodeRanges(vector(3, 4, 5, 10));
        assertEquals("0000000000001010" + "0" + "0011100001", bitfield);
        BitVector back = TcStringCodec.Companion.decodeRanges(bitfield);
        assertEquals(Arrays.asList(3, 4, 5, 10), back.getValues().stream().toList());
        assertEquals(27, back.getLength());
        assertEquals("0011100001", BitfieldEncoder.Companion.encodeBitfield(back, null));

        // maxId 100, range type 1, 2 entries (12 bits): the range 2-4, then the single id 100.
        String ranges = TcStringCodec.Companion.encodeRanges(vector(2, 3, 4, 100));
        assertEquals("0000000001100100" + "1" + "000000000010"
                + "1" + "0000000000000010" + "0000000000000100"
                + "0" + "0000000001100100", ranges);
        back = TcStringCodec.Companion.decodeRanges(ranges);
        assertEquals(Arrays.asList(2, 3, 4, 100), back.getValues().stream().toList());
        assertEquals(ranges.length(), back.getLength());

        // A bitfield shorter than its max id is refused.
        assertThrows(DecodeException.class, () -> BitfieldEncoder.Companion.decodeBitfield("0101", 5));
    }

    @Test
    public void publisherRestrictionsAreLaidOutAsTheSpecSays() throws Exception {
        // 2 restrictions (12 bits); each: purpose (6 bits), type (2 bits), entries (12 bits), entries as in vendor ranges.
        assertEquals("000000000010"
                + "000010" + "01" + "000000000001" + "1" + "0000000000000011" + "0000000000000101"
                + "000111" + "00" + "000000000001" + "0" + "0000000000001000",
                PublisherRestrictionEncoder.Companion.encodeRestrictions(restrictions()));
    }

    @Test
    public void iabtcfDecodesACoreStringBuiltOnTheseSections() throws Throwable {
        // Core string fields before the vendor consents: version 2 (6 bits), then 207 bits of dates, CMP, language,
        // vendor list, policy, flags, special features, purposes, purpose one treatment and country, left 0 here.
        String bits = "000010" + "0".repeat(207)
                + TcStringCodec.Companion.encodeRanges(vector(2, 3, 4, 100))
                + TcStringCodec.Companion.encodeRanges(vector(3, 4, 5, 10))
                + PublisherRestrictionEncoder.Companion.encodeRestrictions(restrictions());
        bits += "0".repeat(-bits.length() & 7);
        byte[] bytes = new BigInteger("1" + bits, 2).toByteArray();
        TCString tc = TCString.decode(Base64.getUrlEncoder().withoutPadding()
                .encodeToString(Arrays.copyOfRange(bytes, 1, bytes.length)));

        assertEquals(2, tc.getVersion());
        assertEquals(Set.of(2, 3, 4, 100), tc.getVendorConsent().toSet());
        assertEquals(Set.of(3, 4, 5, 10), tc.getVendorLegitimateInterest().toSet());
        List<PublisherRestriction> pr = tc.getPublisherRestrictions();
        assertEquals(2, pr.size());
        assertEquals(2, pr.get(0).getPurposeId());
        assertEquals(com.iabtcf.v2.RestrictionType.REQUIRE_CONSENT, pr.get(0).getRestrictionType());
        assertEquals(Set.of(3, 4, 5), pr.get(0).getVendorIds().toSet());
        assertEquals(7, pr.get(1).getPurposeId());
        assertEquals(com.iabtcf.v2.RestrictionType.NOT_ALLOWED, pr.get(1).getRestrictionType());
        assertEquals(Set.of(8), pr.get(1).getVendorIds().toSet());
    }
}
