/*
 * Callbacks for an OAuth token, its failure, and the prompt form.
 */
package callbacks;

import android.net.Uri;

public interface OAuthCallback
{
    void OnAuthTokenAcquired(Uri oAuthData);
    void OnAuthTokenError();
    void OnStartPromptOauth2Form();
    void OnShowPromptOauth2Form();
}
