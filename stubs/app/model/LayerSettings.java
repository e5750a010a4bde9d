/**
 * Stand-in for the consent SDK's settings of the first layer (app.model.LayerSettings): a plain
 * holder of what the configuration gives for the layer: its layout variant, header, footer, the
 * categories with their services, the content sections and the header links. Nothing here decides
 * or grants consent.
 */
package app.model;

import java.util.List;

import pf.SectionItem;
import plugin.PluginAlignment;

public final class LayerSettings {
    /** How the first layer is laid out: bottom sheet, full screen, popup at the bottom or centre. */
    public enum Variant {
        SHEET,
        FULL,
        POPUP_BOTTOM,
        POPUP_CENTER
    }

    public final Variant variant;
    public final Header header;
    public final Footer footer;
    public final List<Category> content;
    public final List<List<SectionItem>> sections;

    public LayerSettings(Variant variant, Header header, Footer footer, List<Category> content,
            List<List<SectionItem>> sections) {
        this.variant = variant;
        this.header = header;
        this.footer = footer;
        this.content = content;
        this.sections = sections;
    }

    /** Header settings; any field may be null when the configuration leaves it out. */
    public static final class Header {
        public final String title;
        public final String logoUrl;
        public final PluginAlignment alignment;
        public final String bannerMessage;
        public final String customLabel;
        public final String defaultLabel;
        public final Boolean legacyMode;
        public final List<PredefinedUILink> links;

        public Header(String title, String logoUrl, PluginAlignment alignment, String bannerMessage,
                String customLabel, String defaultLabel, Boolean legacyMode, List<PredefinedUILink> links) {
            this.title = title;
            this.logoUrl = logoUrl;
            this.alignment = alignment;
            this.bannerMessage = bannerMessage;
            this.customLabel = customLabel;
            this.defaultLabel = defaultLabel;
            this.legacyMode = legacyMode;
            this.links = links;
        }
    }

    /**
     * Footer settings: the toggle's initial state (null when unset), the footer content for the
     * default and the alternate (landscape) arrangement as the configuration gives them, and the
     * footer's links (null when absent).
     */
    public static final class Footer {
        public final Boolean initialToggleState;
        public final Object defaultContent;
        public final Object alternateContent;
        public final PredefinedUILink secondaryLink;
        public final PredefinedUILink cookieInfoLink;

        public Footer(Boolean initialToggleState, Object defaultContent, Object alternateContent,
                PredefinedUILink secondaryLink, PredefinedUILink cookieInfoLink) {
            this.initialToggleState = initialToggleState;
            this.defaultContent = defaultContent;
            this.alternateContent = alternateContent;
            this.secondaryLink = secondaryLink;
            this.cookieInfoLink = cookieInfoLink;
        }
    }

    /** One category of the layer's content: its name and its services. */
    public static final class Category {
        public final String name;
        public final List<ServiceCardUI> services;

        public Category(String name, List<ServiceCardUI> services) {
            this.name = name;
            this.services = services;
        }
    }
}
