/**
 * Stand-in for aq.ServiceDetailsFactory (consent SDK builder of a service's detail entries,
 * minified package). It builds the link and storage-information entries, whose content is plain;
 * the entries drawn from the SDK's own service texts (description, category, technology,
 * recipients, retention, history) are not known here, so it builds none of those (null).
 */
package aq;

import com.usercentrics.sdk.models.settings.c_2;

import app.model.LayerLabels;
import app.model.PredefinedUIStorageInformationButtonInfo;
import app.model.ServiceDetailItem;
import app.model.StorageInformationContent;
import app.ui4.StringProvider;
import c9.DetailLink;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import qf.DetailEntry;

public final class ServiceDetailsFactory {
    public final StringProvider strings;
    private final Function1<? super PredefinedUIStorageInformationButtonInfo, Unit> showStorageInformation;

    public ServiceDetailsFactory(StringProvider strings,
                                 Function1<? super PredefinedUIStorageInformationButtonInfo, Unit> showStorageInformation) {
        this.strings = strings;
        this.showStorageInformation = showStorageInformation;
    }

    /** http and https addresses are web links; anything else is shown as text. */
    public DetailLink.Kind linkTypeOf(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return DetailLink.Kind.WEB;
        }
        return DetailLink.Kind.TEXT;
    }

    /** An entry titled with the button label; tapping it shows the storage information. */
    public DetailEntry storageInformationEntry(PredefinedUIStorageInformationButtonInfo info) {
        return new DetailEntry(info.getLabel(), null, null, null, () -> {
            showStorageInformation.invoke(info);
            return Unit.INSTANCE;
        });
    }

    /** The item's storage information, under the item's title. */
    public DetailEntry storageInformationEntry(ServiceDetailItem item) {
        PredefinedUIStorageInformationButtonInfo info = ((StorageInformationContent) item.getContent()).getInfo();
        return new DetailEntry(item.getTitle(), null, null, null, () -> {
            showStorageInformation.invoke(info);
            return Unit.INSTANCE;
        });
    }

    public DetailEntry descriptionEntry(c_2 service, LayerLabels labels) {
        return null;
    }

    public DetailEntry categoryEntry(c_2 service, LayerLabels labels) {
        return null;
    }

    public DetailEntry technologyEntry(c_2 service, LayerLabels labels) {
        return null;
    }

    public DetailEntry recipientsEntry(c_2 service, LayerLabels labels) {
        return null;
    }

    public DetailEntry retentionEntry(c_2 service, LayerLabels labels) {
        return null;
    }

    public DetailEntry historyEntry(c_2 service, LayerLabels labels) {
        return null;
    }
}
