/**
 * Stand-in for the consent SDK's banner UI data (mf.UiHolder): a plain holder of the loaded
 * configuration (layer settings and labels) and of the SDK components the layer answers through.
 */
package mf;

import app.model.AriaLabels;
import app.model.Customization;
import app.model.LayerSettings;
import pn.ButtonLabels;
import ye.ConsentManager;

public final class UiHolder {

    /** Labels of the configuration. */
    public static final class Options {
        public final ButtonLabels labels;
        public final AriaLabels ariaLabels;

        public Options(ButtonLabels labels, AriaLabels ariaLabels) {
            this.labels = labels;
            this.ariaLabels = ariaLabels;
        }
    }

    /** The settings and labels of the loaded configuration. */
    public static final class Bundle {
        public final LayerSettings layerSettings;
        public final Options options;
        /** The configured look of the banner. */
        public final Customization customization;

        public Bundle(LayerSettings layerSettings, Options options, Customization customization) {
            this.layerSettings = layerSettings;
            this.options = options;
            this.customization = customization;
        }
    }

    /** The loaded configuration. */
    public static final class Configuration {
        public final Bundle bundle;

        public Configuration(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    public final Configuration configuration;
    public final ConsentManager sdkComponents;

    public UiHolder(Configuration configuration, ConsentManager sdkComponents) {
        this.configuration = configuration;
        this.sdkComponents = sdkComponents;
    }
}
