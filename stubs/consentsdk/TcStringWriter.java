// Stands in for the consent SDK's TC string writer: builds the IAB TCF v2 core segment from the user's decisions with the app's tcf/encoding and stores it under the IABTCF_* keys.
package consentsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.usercentrics.sdk.JsonModelSerializer;
import com.usercentrics.tcf.core.model.gvl.VendorList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import core.types.BitNumber;
import errors.EncodeException;
import kotlinx.serialization.json.JsonObject;
import selection.TcfUserDecisionOnSpecialFeature;
import selection.TcfUserDecisions;
import selection.ToggleableItem;
import structures.BitVector;
import structures.PublisherRestrictions;
import structures.TcModel;
import tcf.encoding.BinaryCodec;
import tcf.encoding.BitfieldEncoder;
import tcf.encoding.PublisherRestrictionEncoder;
import tcf.encoding.ScaledBitInt;
import tcf.encoding.TcStringCodec;

/**
 * Writes the TC string of a set of TCF decisions: the core segment (version 2) laid out as the
 * IAB TCF v2 specification lists its fields, encoded base64url without padding, and kept in the
 * default preferences as "IABTCF_TCString" with the usual IABTCF_* summary keys. A null list of
 * decisions counts as no consent for all of its items.
 */
public final class TcStringWriter {

    /** This stand-in CMP's id. Not 45, the id app/billing/TcfConsentTask takes for the earlier platform. */
    public static final int CMP_ID = 300;
    public static final int CMP_VERSION = 1;
    /** The decisions are taken on the first layer. */
    static final int CONSENT_SCREEN = 1;
    static final String CONSENT_LANGUAGE = "EN";
    /** No publisher country is known to the app. */
    static final String PUBLISHER_CC = "AA";
    /** Bits of the core segment's purpose fields and of its special feature field. */
    static final int PURPOSE_BITS = 24;
    static final int SPECIAL_FEATURE_BITS = 12;
    /** Bits of the core segment's fields before its vendor consent section (version to publisher country). */
    static final int VENDOR_SECTION_START = 213;

    private TcStringWriter() {
    }

    /** Builds the TC string of the decisions on the vendor list, stores it with the summary keys and returns it. */
    public static String write(Context context, VendorList vendors, TcfUserDecisions decisions) {
        BitVector purposes = chosen(decisions.getPurposes(), false, null);
        BitVector purposesLi = chosen(decisions.getPurposes(), true, null);
        BitVector vendorConsents = chosen(decisions.getVendors(), false, vendors.e);
        BitVector vendorLi = chosen(decisions.getVendors(), true, withLegitimateInterest(vendors.e));
        BitVector specialFeatures = new BitVector();
        if (decisions.getSpecialFeatures() != null) {
            for (TcfUserDecisionOnSpecialFeature feature : decisions.getSpecialFeatures()) {
                if (Boolean.TRUE.equals(feature.getConsent())) {
                    specialFeatures.set(feature.getSpecialFeatureId());
                }
            }
        }
        int policyVersion = vendors.b == null ? 2 : vendors.b;
        int purposeCount = highestId(vendors.f, PURPOSE_BITS);
        int vendorCount = highestId(vendors.e, 0);
        String tcString;
        try {
            long now = System.currentTimeMillis();
            // Created and last updated are deciseconds; the scaled form keeps milliseconds / 100.
            String bits = BinaryCodec.Companion.encode(new BitNumber(2), 6)
                    + ScaledBitInt.Companion.formatScaled(36, now)
                    + ScaledBitInt.Companion.formatScaled(36, now)
                    + BinaryCodec.Companion.encode(new BitNumber(CMP_ID), 12)
                    + BinaryCodec.Companion.encode(new BitNumber(CMP_VERSION), 12)
                    + BinaryCodec.Companion.encode(new BitNumber(CONSENT_SCREEN), 6)
                    + letters(CONSENT_LANGUAGE)
                    + BinaryCodec.Companion.encode(new BitNumber(vendors.c == null ? 0 : vendors.c), 12)
                    + BinaryCodec.Companion.encode(new BitNumber(policyVersion), 6)
                    // isServiceSpecific 1 (the consent holds for this app only), useNonStandardTexts 0.
                    + "1" + "0"
                    + BitfieldEncoder.Companion.encodeBitfield(specialFeatures, SPECIAL_FEATURE_BITS)
                    + BitfieldEncoder.Companion.encodeBitfield(purposes, PURPOSE_BITS)
                    + BitfieldEncoder.Companion.encodeBitfield(purposesLi, PURPOSE_BITS)
                    // purposeOneTreatment 0: purpose 1 was disclosed.
                    + "0"
                    + letters(PUBLISHER_CC)
                    + TcStringCodec.Companion.encodeRanges(vendorConsents)
                    + TcStringCodec.Companion.encodeRanges(vendorLi)
                    + PublisherRestrictionEncoder.Companion.encodeRestrictions(new PublisherRestrictions(new TcModel(null, null)));
            tcString = base64Url(bits);
        } catch (EncodeException e) {
            throw new IllegalArgumentException("Cannot encode the TC string: " + e.getMessage(), e);
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("IABTCF_TCString", tcString)
                .putInt("IABTCF_CmpSdkID", CMP_ID)
                .putInt("IABTCF_CmpSdkVersion", CMP_VERSION)
                .putInt("IABTCF_PolicyVersion", policyVersion)
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PublisherCC", PUBLISHER_CC)
                .putString("IABTCF_PurposeConsents", BitfieldEncoder.Companion.encodeBitfield(purposes, purposeCount))
                .putString("IABTCF_PurposeLegitimateInterests", BitfieldEncoder.Companion.encodeBitfield(purposesLi, purposeCount))
                .putString("IABTCF_SpecialFeaturesOptIns", BitfieldEncoder.Companion.encodeBitfield(specialFeatures, SPECIAL_FEATURE_BITS))
                .putString("IABTCF_VendorConsents", BitfieldEncoder.Companion.encodeBitfield(vendorConsents, vendorCount))
                .putString("IABTCF_VendorLegitimateInterests", BitfieldEncoder.Companion.encodeBitfield(vendorLi, vendorCount))
                .apply();
        return tcString;
    }

    /**
     * The vendors a TC string of this writer gives consent, read from its vendor consent section
     * with the app's tcf/encoding; none for an empty string.
     */
    public static Set<Integer> vendorConsents(String tcString) {
        Set<Integer> vendorIds = new TreeSet<>();
        if (tcString == null || tcString.isEmpty()) {
            return vendorIds;
        }
        StringBuilder bits = new StringBuilder();
        for (byte value : Base64.decode(tcString, Base64.URL_SAFE)) {
            for (int bit = 7; bit >= 0; bit--) {
                bits.append((value >>> bit) & 1);
            }
        }
        try {
            vendorIds.addAll(TcStringCodec.Companion.decodeRanges(bits.substring(VENDOR_SECTION_START)).getValues());
        } catch (Throwable e) {
            throw new IllegalArgumentException("Cannot decode the TC string: " + e.getMessage(), e);
        }
        return vendorIds;
    }

    /**
     * The ids given consent (or, with legitimateInterest, legitimate interest); with known set,
     * only ids that are keys of it (the vendor list's vendors).
     */
    private static BitVector chosen(List<? extends ToggleableItem> items, boolean legitimateInterest, Map<String, ?> known) {
        BitVector vector = new BitVector();
        if (items == null) {
            return vector;
        }
        // Selected is the consent, active the legitimate interest.
        for (ToggleableItem item : items) {
            Boolean yes = legitimateInterest ? item.getActive() : item.getSelected();
            if (Boolean.TRUE.equals(yes) && (known == null || known.containsKey(String.valueOf(item.getId())))) {
                vector.set(item.getId());
            }
        }
        return vector;
    }

    /** The vendor list's vendors that declare a purpose for legitimate interest (legIntPurposes). */
    private static Map<String, JsonObject> withLegitimateInterest(Map<String, JsonObject> vendors) {
        Map<String, JsonObject> declaring = new HashMap<>();
        for (Map.Entry<String, JsonObject> vendor : vendors.entrySet()) {
            if (!JsonModelSerializer.ints(vendor.getValue(), "legIntPurposes").isEmpty()) {
                declaring.put(vendor.getKey(), vendor.getValue());
            }
        }
        return declaring;
    }

    /** The highest numeric key of the vendor list's map, or fallback when it has none. */
    private static int highestId(Map<String, ?> byId, int fallback) {
        int max = 0;
        for (String key : byId.keySet()) {
            try {
                max = Math.max(max, Integer.parseInt(key));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return max == 0 ? fallback : max;
    }

    /** Two letters as the spec writes them: 6 bits each, 'A' as 0. */
    private static String letters(String twoLetters) throws EncodeException {
        return BinaryCodec.Companion.encode(new BitNumber(twoLetters.charAt(0) - 'A'), 6)
                + BinaryCodec.Companion.encode(new BitNumber(twoLetters.charAt(1) - 'A'), 6);
    }

    /** The bits padded with zeros to whole bytes, base64url without padding. */
    private static String base64Url(String bits) {
        byte[] bytes = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                bytes[i / 8] |= (byte) (0x80 >>> (i % 8));
            }
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
