/**
 * Stand-in for p9.LayerSettings (consent SDK settings of the second layer, minified package): its
 * sections, header and footer settings.
 */
package p9;

import java.util.List;

import app.model.CardsSection;
import app.model.SecondLayerSettings;

public final class LayerSettings {
    public final List<Section> sections;
    public final Header header;
    public final Footer footer;

    public LayerSettings(List<Section> sections, Header header, Footer footer) {
        this.sections = sections;
        this.header = header;
        this.footer = footer;
    }

    /** One section (tab): its title and content. */
    public static final class Section {
        public final String title;
        public final CardsSection content;

        public Section(String title, CardsSection content) {
            this.title = title;
            this.content = content;
        }
    }

    /** Header settings; defaultToggleState is the layer toggle's value when no state is given. */
    public static final class Header {
        public final boolean defaultToggleState;

        public Header(boolean defaultToggleState) {
            this.defaultToggleState = defaultToggleState;
        }
    }

    /** Footer settings; the footer view model holds them: its links and button rows. */
    public static final class Footer {
        public final SecondLayerSettings buttons;

        public Footer(SecondLayerSettings buttons) {
            this.buttons = buttons;
        }
    }
}
