package app.model;

/**
 * Texts of the second consent layer in the current language: the labels of a service's detail
 * entries, of the controller-id block, general texts and the header texts.
 */
public final class LayerLabels {
    public final ServiceLabels service;
    public final ControllerIdLabels controllerIdLabels;
    public final GeneralLabels general;
    public final HeaderLabels headerLabels;

    public LayerLabels(ServiceLabels service, ControllerIdLabels controllerIdLabels, GeneralLabels general,
                       HeaderLabels headerLabels) {
        this.service = service;
        this.controllerIdLabels = controllerIdLabels;
        this.general = general;
        this.headerLabels = headerLabels;
    }

    /** Titles of the entries in a service's details. */
    public static final class ServiceLabels {
        public final TitledText dataCollected;
        public final TitledText dataPurposes;
        public final CompanyLabels processingCompany;
        public final String mivaNia;
        public final UrlLabels urls;

        public ServiceLabels(TitledText dataCollected, TitledText dataPurposes, CompanyLabels processingCompany,
                             String mivaNia, UrlLabels urls) {
            this.dataCollected = dataCollected;
            this.dataPurposes = dataPurposes;
            this.processingCompany = processingCompany;
            this.mivaNia = mivaNia;
            this.urls = urls;
        }
    }

    /** A title with the explanation under it. */
    public static final class TitledText {
        public final String title;
        public final String description;

        public TitledText(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    /** Labels of the processing company's name and address entries. */
    public static final class CompanyLabels {
        public final String nameTitle;
        public final String addressTitle;
        public final String addressDescription;

        public CompanyLabels(String nameTitle, String addressTitle, String addressDescription) {
            this.nameTitle = nameTitle;
            this.addressTitle = addressTitle;
            this.addressDescription = addressDescription;
        }
    }

    /** Titles of a service's privacy policy, cookie policy, opt-out and imprint links. */
    public static final class UrlLabels {
        public final String privacyPolicy;
        public final String cookiePolicy;
        public final String optOut;
        public final String imprint;

        public UrlLabels(String privacyPolicy, String cookiePolicy, String optOut, String imprint) {
            this.privacyPolicy = privacyPolicy;
            this.cookiePolicy = cookiePolicy;
            this.optOut = optOut;
            this.imprint = imprint;
        }
    }

    /** Text of the button that copies the controller id; may be null. */
    public static final class ControllerIdLabels {
        public final String copyButtonText;

        public ControllerIdLabels(String copyButtonText) {
            this.copyButtonText = copyButtonText;
        }
    }

    /** General texts; clipboardLabel names the clip the controller id is copied as. */
    public static final class GeneralLabels {
        public final String clipboardLabel;

        public GeneralLabels(String clipboardLabel) {
            this.clipboardLabel = clipboardLabel;
        }
    }

    /** Texts of the layer header. */
    public static final class HeaderLabels {
        public final String title;

        public HeaderLabels(String title) {
            this.title = title;
        }
    }
}
