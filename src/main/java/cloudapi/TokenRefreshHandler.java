package cloudapi;

/**
 * Trades a refresh token for a new access token at the provider of one service type.
 */
public interface TokenRefreshHandler {

    /**
     * Returns the new access token. Throws when the provider refuses the refresh token.
     */
    String refresh(String refreshToken) throws Exception;
}
