/**
 * Stand-in for the consent SDK's services that the banner UI shares (package predefinedui): a plain
 * holder of the SDK's logger and cookie information service, as the dialog host registers them.
 */
package predefinedui;

public final class UiDependencies {
    public final Object logger;
    public final Object cookieInformationService;

    public UiDependencies(Object logger, Object cookieInformationService) {
        this.logger = logger;
        this.cookieInformationService = cookieInformationService;
    }
}
