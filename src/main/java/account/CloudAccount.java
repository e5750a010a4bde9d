package account;

import it.ixnenex.cloudmanagercore.model.AccessServiceTokenData;
import it.ixnenex.cloudmanagercore.model.cloudservice.CloudServiceUserInfoModel;

import java.io.Serializable;

/**
 * A cloud account the user has connected. The list of accounts is saved as JSON with Gson, so
 * every field here is part of the stored form.
 */
public class CloudAccount implements Serializable {

    /**
     * Identifies the account in the saved list and keys its service in CloudServiceManager.
     */
    public String id;

    /**
     * 1 for Dropbox, 2 for OneDrive, 3 for Google Drive.
     */
    public int serviceType;

    /**
     * The signed-in user as the provider reported it.
     */
    public CloudServiceUserInfoModel accountInfo;

    /**
     * Access and refresh token. A refreshed access token is written here and the account saved
     * again.
     */
    public AccessServiceTokenData tokenHolder;
}
