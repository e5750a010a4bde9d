package com.usercentrics.sdk.v2.settings.data;

import static com.usercentrics.sdk.JsonModelSerializer.bool;
import static com.usercentrics.sdk.JsonModelSerializer.obj;
import static com.usercentrics.sdk.JsonModelSerializer.objOrNull;
import static com.usercentrics.sdk.JsonModelSerializer.object;
import static com.usercentrics.sdk.JsonModelSerializer.str;

import com.usercentrics.sdk.JsonModelSerializer;

import java.util.Collections;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the Usercentrics SDK UsercentricsSettings (not served on Maven Central): the
 * consent banner configuration fetched for a settings id and language. Field names follow what
 * the consent code reads; the nested classes hold the groups the code reads from. The JSON form
 * uses the readable key given next to each field.
 */
public class UsercentricsSettings {

    /** Serializer lookup point for kotlinx.serialization. */
    public static final Companion Companion = new Companion();

    /** Texts of the banner ("labels"). */
    public final Labels a;
    /** The current language ("language"). */
    public final String d;
    /** The imprint URL ("imprintUrl"). */
    public final String e;
    /** The privacy policy URL ("privacyPolicyUrl"). */
    public final String f;
    /** Whether the "powered by" line is shown ("enablePoweredBy"). */
    public final boolean l;
    /** The languages offered ("languagesAvailable"). */
    public final List<String> q;
    /** Layer texts and switches ("layer"), or null. */
    public final LayerTexts s;
    /** TCF 2 settings ("tcf2"), or null when absent. */
    public final TCF2Settings t;
    /** Close option ("closeOption"), or null. */
    public final CloseOption u;
    /** Style options ("style"), or null. */
    public final Style v;
    /** Second-layer tab titles ("secondLayer"). */
    public final SecondLayer b_4;
    /** How service details are shown ("dpsDisplayFormat"), or null. */
    public final String C;
    /** The service categories ("categories"), or null. */
    public final List<UsercentricsCategory> G;
    /** The settings id ("settingsId"). */
    public final String h;
    /** The settings version ("version"). */
    public final String i;
    /** CCPA settings ("ccpa"), or null. */
    public final CCPASettings k;

    public UsercentricsSettings(Labels labels, String language, String imprintUrl, String privacyPolicyUrl,
            boolean enablePoweredBy, List<String> languagesAvailable, LayerTexts layer, TCF2Settings tcf2,
            CloseOption closeOption, Style style, SecondLayer secondLayer, String dpsDisplayFormat,
            List<UsercentricsCategory> categories, String settingsId, String version, CCPASettings ccpa) {
        this.a = labels == null ? Labels.fromJson(object()) : labels;
        this.d = language == null ? "" : language;
        this.e = imprintUrl == null ? "" : imprintUrl;
        this.f = privacyPolicyUrl == null ? "" : privacyPolicyUrl;
        this.l = enablePoweredBy;
        this.q = languagesAvailable == null ? Collections.<String>emptyList() : languagesAvailable;
        this.s = layer;
        this.t = tcf2;
        this.u = closeOption;
        this.v = style;
        this.b_4 = secondLayer == null ? SecondLayer.fromJson(object()) : secondLayer;
        this.C = dpsDisplayFormat;
        this.G = categories;
        this.h = settingsId == null ? "" : settingsId;
        this.i = version == null ? "" : version;
        this.k = ccpa;
    }

    public List<UsercentricsCategory> getCategories() {
        return G;
    }

    public TCF2Settings getTcf2() {
        return t;
    }

    public String getLanguage() {
        return d;
    }

    public String getSettingsId() {
        return h;
    }

    public String getVersion() {
        return i;
    }

    public static KSerializer<UsercentricsSettings> serializer() {
        return Companion.serializer();
    }

    /** The settings as JSON. */
    public static JsonObject toJson(UsercentricsSettings s) {
        return object("labels", Labels.toJson(s.a), "language", s.d, "imprintUrl", s.e, "privacyPolicyUrl", s.f,
                "enablePoweredBy", s.l, "languagesAvailable", s.q,
                "layer", s.s == null ? null : LayerTexts.toJson(s.s),
                "tcf2", s.t == null ? null : TCF2Settings.toJson(s.t),
                "closeOption", s.u == null ? null : object("closeLinkText", s.u.a),
                "style", s.v == null ? null : object("textAlignment", s.v.b, "iconType", s.v.d),
                "secondLayer", object("tabsCategoriesLabel", s.b_4.a, "tabsServicesLabel", s.b_4.b),
                "dpsDisplayFormat", s.C,
                "categories", s.G == null ? null : JsonModelSerializer.array(s.G, UsercentricsCategory::toJson),
                "settingsId", s.h, "version", s.i, "ccpa", s.k == null ? null : CCPASettings.toJson(s.k));
    }

    /** Settings from JSON; missing groups become null or empty. */
    public static UsercentricsSettings fromJson(JsonObject o) {
        JsonObject layer = objOrNull(o, "layer");
        JsonObject tcf2 = objOrNull(o, "tcf2");
        JsonObject close = objOrNull(o, "closeOption");
        JsonObject style = objOrNull(o, "style");
        JsonObject ccpa = objOrNull(o, "ccpa");
        List<UsercentricsCategory> categories = o.get("categories") == null ? null
                : JsonModelSerializer.list(o, "categories", e -> UsercentricsCategory.fromJson(obj(e)));
        return new UsercentricsSettings(Labels.fromJson(obj(o.get("labels"))), str(o, "language", ""),
                str(o, "imprintUrl", ""), str(o, "privacyPolicyUrl", ""), bool(o, "enablePoweredBy", true),
                JsonModelSerializer.strings(o, "languagesAvailable"),
                layer == null ? null : LayerTexts.fromJson(layer),
                tcf2 == null ? null : TCF2Settings.fromJson(tcf2),
                close == null ? null : new CloseOption(str(close, "closeLinkText", null)),
                style == null ? null : new Style(str(style, "textAlignment", null), str(style, "iconType", null)),
                SecondLayer.fromJson(obj(o.get("secondLayer"))), str(o, "dpsDisplayFormat", null), categories,
                str(o, "settingsId", ""), str(o, "version", ""), ccpa == null ? null : CCPASettings.fromJson(ccpa));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UsercentricsSettings && toJson(this).equals(toJson((UsercentricsSettings) o));
    }

    @Override
    public int hashCode() {
        return toJson(this).hashCode();
    }

    @Override
    public String toString() {
        return "UsercentricsSettings(settingsId=" + h + ", version=" + i + ", language=" + d + ")";
    }

    /** Texts of the banner. */
    public static final class Labels {
        /** Imprint link text ("imprintLinkText"). */
        public final String C;
        /** Privacy policy link text ("privacyPolicyLinkText"). */
        public final String D;
        /** History text for an explicit denial ("explicitNo"). */
        public final String U;
        /** History text for an explicit consent ("explicitYes"). */
        public final String f0;
        /** History text for an implicit denial ("implicitNo"). */
        public final String I0;
        /** History text for an implicit consent ("implicitYes"). */
        public final String J0;

        public Labels(String imprintLinkText, String privacyPolicyLinkText, String explicitNo, String explicitYes,
                String implicitNo, String implicitYes) {
            this.C = imprintLinkText;
            this.D = privacyPolicyLinkText;
            this.U = explicitNo;
            this.f0 = explicitYes;
            this.I0 = implicitNo;
            this.J0 = implicitYes;
        }

        static JsonObject toJson(Labels l) {
            return object("imprintLinkText", l.C, "privacyPolicyLinkText", l.D, "explicitNo", l.U,
                    "explicitYes", l.f0, "implicitNo", l.I0, "implicitYes", l.J0);
        }

        static Labels fromJson(JsonObject o) {
            return new Labels(str(o, "imprintLinkText", "Imprint"), str(o, "privacyPolicyLinkText", "Privacy Policy"),
                    str(o, "explicitNo", "Explicit denial"), str(o, "explicitYes", "Explicit consent"),
                    str(o, "implicitNo", "Implicit denial"), str(o, "implicitYes", "Implicit consent"));
        }
    }

    /** Texts and switches of the banner layers. */
    public static final class LayerTexts {
        /** Info text shown under the layer ("info"). */
        public final String a;
        /** OK button label ("okButtonLabel"). */
        public final String b_4;
        /** First-layer description ("description"). */
        public final String c;
        /** Second-layer title ("secondLayerTitle"). */
        public final String d;
        /** Second-layer description ("secondLayerDescription"). */
        public final String e;
        /** Manage-settings button label ("moreInfoButtonLabel"). */
        public final String f;
        /** Layout name ("layout"), or null. */
        public final String g;
        /** Whether the info text is hidden ("hideInfo"). */
        public final boolean m;
        /** First-layer title ("title"), or null. */
        public final String n;
        /** Whether the description link is used ("showDescriptionLink"). */
        public final boolean o;
        /** The description link ("descriptionLink"). */
        public final String p;
        /** Whether the language switch is hidden ("hideLanguageSwitch"). */
        public final boolean q;

        public LayerTexts(String info, String okButtonLabel, String description, String secondLayerTitle,
                String secondLayerDescription, String moreInfoButtonLabel, String layout, boolean hideInfo,
                String title, boolean showDescriptionLink, String descriptionLink, boolean hideLanguageSwitch) {
            this.a = info == null ? "" : info;
            this.b_4 = okButtonLabel == null ? "" : okButtonLabel;
            this.c = description == null ? "" : description;
            this.d = secondLayerTitle == null ? "" : secondLayerTitle;
            this.e = secondLayerDescription == null ? "" : secondLayerDescription;
            this.f = moreInfoButtonLabel == null ? "" : moreInfoButtonLabel;
            this.g = layout;
            this.m = hideInfo;
            this.n = title;
            this.o = showDescriptionLink;
            this.p = descriptionLink == null ? "" : descriptionLink;
            this.q = hideLanguageSwitch;
        }

        static JsonObject toJson(LayerTexts l) {
            return object("info", l.a, "okButtonLabel", l.b_4, "description", l.c, "secondLayerTitle", l.d,
                    "secondLayerDescription", l.e, "moreInfoButtonLabel", l.f, "layout", l.g, "hideInfo", l.m,
                    "title", l.n, "showDescriptionLink", l.o, "descriptionLink", l.p, "hideLanguageSwitch", l.q);
        }

        static LayerTexts fromJson(JsonObject o) {
            return new LayerTexts(str(o, "info", ""), str(o, "okButtonLabel", "OK"), str(o, "description", ""),
                    str(o, "secondLayerTitle", "Privacy Settings"), str(o, "secondLayerDescription", ""),
                    str(o, "moreInfoButtonLabel", "More information"), str(o, "layout", null),
                    bool(o, "hideInfo", false), str(o, "title", null), bool(o, "showDescriptionLink", false),
                    str(o, "descriptionLink", ""), bool(o, "hideLanguageSwitch", false));
        }
    }

    /** Close option of the layers. */
    public static final class CloseOption {
        /** Text of the close link, or null when the layer has none. */
        public final String a;

        public CloseOption(String closeLinkText) {
            this.a = closeLinkText;
        }
    }

    /** Style options. */
    public static final class Style {
        /** Text alignment name, e.g. "LEFT", or null. */
        public final String b;
        /** Icon type name, e.g. "ICON", or null. */
        public final String d;

        public Style(String textAlignment, String iconType) {
            this.b = textAlignment;
            this.d = iconType;
        }
    }

    /** Second-layer tab titles. */
    public static final class SecondLayer {
        /** Title of the categories tab. */
        public final String a;
        /** Title of the services tab. */
        public final String b;

        public SecondLayer(String tabsCategoriesLabel, String tabsServicesLabel) {
            this.a = tabsCategoriesLabel == null ? "" : tabsCategoriesLabel;
            this.b = tabsServicesLabel == null ? "" : tabsServicesLabel;
        }

        static SecondLayer fromJson(JsonObject o) {
            return new SecondLayer(str(o, "tabsCategoriesLabel", "Categories"),
                    str(o, "tabsServicesLabel", "Services"));
        }
    }

    /** Holder of the serializer, found by kotlinx.serialization through the Companion field. */
    public static final class Companion {
        private Companion() {
        }

        public KSerializer<UsercentricsSettings> serializer() {
            return new JsonModelSerializer<UsercentricsSettings>(UsercentricsSettings::toJson,
                    (JsonElement e) -> fromJson(obj(e)));
        }
    }
}
