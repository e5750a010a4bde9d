/*
 * Builds TCF decisions over a fixed vendor list, writes them with TcStringWriter and decodes the
 * result with the iabtcf decoder. It checks the header fields; the purpose, vendor,
 * legitimate-interest and special-feature sets; and the IABTCF_* values in the default shared
 * preferences. The second test writes a string that consents to every purpose and listed vendor,
 * and expects TcfConsentTask to return false both before and after that write.
 */
package consentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.iabtcf.decoder.TCString;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.ConsentManager2;
import app.billing.TcfConsentTask;
import io.reactivex.Single;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import selection.TcfUserDecisionOnPurpose;
import selection.TcfUserDecisionOnSpecialFeature;
import selection.TcfUserDecisionOnVendor;
import selection.TcfUserDecisions;

/** The TC string of the user's TCF decisions, read back with iabtcf and from the IABTCF_* preferences. */
@RunWith(RobolectricTestRunner.class)
public class TcStringWriterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default shared preferences are where the writer puts the IABTCF_* keys checked below.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /** Vendor list version 42, policy version 4, vendors 1, 2, 8, 10, 21 (8 declares purpose 2 for legitimate interest), purposes 1-10. */
    private static VendorList vendorList() {
        Map<String, JsonObject> vendors = new LinkedHashMap<>();
        for (int id : new int[]{1, 2, 8, 10, 21}) {
            vendors.put(String.valueOf(id), new JsonObject(Collections.emptyMap()));
        }
        // Replaces vendor 8's empty entry, keeping its place in the insertion order, with one that
        // lists purpose 2 under legIntPurposes. It is the only vendor in the list with a declared
        // legitimate-interest purpose.
        vendors.put("8", new JsonObject(Map.of("legIntPurposes", new JsonArray(List.of(JsonElementKt.JsonPrimitive(2))))));
        Map<String, JsonObject> purposes = new LinkedHashMap<>();
        for (int id = 1; id <= 10; id++) {
            purposes.put(String.valueOf(id), new JsonObject(Collections.emptyMap()));
        }
        return new VendorList(3, 4, 42, "2026-12-01T00:00:00Z", vendors, purposes, null, null, null, null, null);
    }

    /**
     * Decisions always cover purposes 1 to 10 and vendors 1, 2, 8, 10, 21 and 99, each flag true
     * when the id is in the matching set. Every special feature passed in is given consent.
     */
    private static TcfUserDecisions decisions(Set<Integer> purposes, Set<Integer> purposesLi, Set<Integer> vendors,
            Set<Integer> vendorsLi, int... specialFeatures) {
        List<TcfUserDecisionOnPurpose> p = new ArrayList<>();
        for (int id = 1; id <= 10; id++) {
            p.add(new TcfUserDecisionOnPurpose(id, purposes.contains(id), purposesLi.contains(id)));
        }
        List<TcfUserDecisionOnVendor> v = new ArrayList<>();
        for (int id : new int[]{1, 2, 8, 10, 21, 99}) {
            v.add(new TcfUserDecisionOnVendor(id, vendors.contains(id), vendorsLi.contains(id)));
        }
        List<TcfUserDecisionOnSpecialFeature> f = new ArrayList<>();
        for (int id : specialFeatures) {
            TcfUserDecisionOnSpecialFeature d = new TcfUserDecisionOnSpecialFeature();
            d.setSpecialFeatureId(id);
            d.setConsent(true);
            f.add(d);
        }
        return new TcfUserDecisions(p, f, v);
    }

    /** Writes the decisions and checks the string and the preferences against the expected ids. */
    private TCString writeAndDecode(TcfUserDecisions decisions, Set<Integer> purposes, Set<Integer> vendors,
            String purposeConsents, String vendorConsents) {
        // Rounds the clock down to a whole 100 ms because TC string timestamps are stored in
        // deciseconds. For example, 1234567 ms becomes 1234500, so a creation time truncated the
        // same way still compares as not earlier.
        long before = System.currentTimeMillis() / 100 * 100;
        String written = TcStringWriter.write(context, vendorList(), decisions);
        TCString tc = TCString.decode(written);
        assertEquals(2, tc.getVersion());
        assertEquals(TcStringWriter.CMP_ID, tc.getCmpId());
        assertEquals(42, tc.getVendorListVersion());
        assertEquals(4, tc.getTcfPolicyVersion());
        assertEquals("EN", tc.getConsentLanguage());
        // Created and last-updated must be equal, as both come from the same single write.
        assertTrue(tc.getCreated().toEpochMilli() >= before && tc.getCreated().equals(tc.getLastUpdated()));
        assertEquals(purposes, tc.getPurposesConsent().toSet());
        assertEquals(vendors, tc.getVendorConsent().toSet());
        assertTrue(tc.getPublisherRestrictions().isEmpty());

        assertEquals(written, prefs.getString("IABTCF_TCString", null));
        assertEquals(TcStringWriter.CMP_ID, prefs.getInt("IABTCF_CmpSdkID", -1));
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", -1));
        // One character per purpose from 1 to 10; for example, consent to purposes 1, 3 and 7
        // gives 1010001000.
        assertEquals(purposeConsents, prefs.getString("IABTCF_PurposeConsents", null));
        // One character per vendor from 1 up to 21, the highest vendor in the list. Consent to 1,
        // 2, 8, 10 and 21 gives 110000010100000000001, and deny all still gives 21 zeros.
        assertEquals(vendorConsents, prefs.getString("IABTCF_VendorConsents", null));
        return tc;
    }

    @Test
    public void acceptAllDenyAllAndASubsetDecodeToTheSameChoices() {
        Set<Integer> all = Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // Vendor 99 is not in the vendor list and is left out.
        Set<Integer> allVendors = Set.of(1, 2, 8, 10, 21, 99);
        TCString tc = writeAndDecode(decisions(all, Set.of(), allVendors, Set.of()),
                all, Set.of(1, 2, 8, 10, 21), "1111111111", "110000010100000000001");
        assertTrue(tc.getVendorLegitimateInterest().toSet().isEmpty());

        // Null lists for all three decision kinds are written as no consent at all, with both bit
        // strings at full length.
        tc = writeAndDecode(new TcfUserDecisions(null, null, null), Set.of(), Set.of(), "0000000000", "000000000000000000000");
        assertTrue(tc.getPurposesLITransparency().toSet().isEmpty());
        assertTrue(tc.getSpecialFeatureOptIns().toSet().isEmpty());

        // Vendor 21 declares no purpose for legitimate interest: its bit stays unset.
        tc = writeAndDecode(decisions(Set.of(1, 3, 7), Set.of(2, 7), Set.of(2, 21), Set.of(8, 21), 2),
                Set.of(1, 3, 7), Set.of(2, 21), "1010001000", "010000000000000000001");
        assertEquals(Set.of(2, 7), tc.getPurposesLITransparency().toSet());
        // Vendor 8 is the only legitimate-interest bit left, which is also 000000010000000000000
        // in the preferences below.
        assertEquals(Set.of(8), tc.getVendorLegitimateInterest().toSet());
        assertEquals("000000010000000000000", prefs.getString("IABTCF_VendorLegitimateInterests", null));
        assertEquals(Set.of(2), tc.getSpecialFeatureOptIns().toSet());
        // Purposes 2 and 7 were marked for legitimate interest and come back as 0100001000.
        assertEquals("0100001000", prefs.getString("IABTCF_PurposeLegitimateInterests", null));
    }

    @Test
    public void theConsentCheckTakesNoStringOfThisPlatformForTheEarlierOne() throws Exception {
        // Before any string exists the check is already false, so the second false below cannot be
        // put down to a missing string.
        ConsentManager2 manager = new ConsentManager2(context);
        assertFalse((Boolean) ((Single<?>) new TcfConsentTask(manager, 0).call()).blockingGet());

        // All ten purposes consented, but the CMP id is not the earlier platform's 45.
        Set<Integer> all = Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        TcStringWriter.write(context, vendorList(), decisions(all, all, Set.of(1, 2, 8, 10, 21), Set.of()));
        // Decoding the stored string confirms it carries consent for all ten purposes, so the
        // false that follows does not come from the decisions.
        assertEquals(all, TCString.decode(prefs.getString("IABTCF_TCString", "")).getPurposesConsent().toSet());
        assertFalse((Boolean) ((Single<?>) new TcfConsentTask(manager, 0).call()).blockingGet());
    }
}
