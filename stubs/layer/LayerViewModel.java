/**
 * Stand-in for the consent SDK's first-layer view model as its link list reads it (named
 * layer.LayerViewModel here): the display mode and the content, whose legal part holds the links.
 */
package layer;

import java.util.List;

import app.consent.LayerDisplayMode;
import app.model.PredefinedUILink;

public interface LayerViewModel {
    LayerDisplayMode getDisplayMode();

    Content getContent();

    /** The layer's content, as far as the link list reads it. */
    final class Content {
        public final Legal legal;

        public Content(Legal legal) {
            this.legal = legal;
        }
    }

    /** The legal part of the content: its links. */
    final class Legal {
        public final List<PredefinedUILink> links;

        public Legal(List<PredefinedUILink> links) {
            this.links = links;
        }
    }
}
