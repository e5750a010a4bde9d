/*
 * Wraps a LoginActivityOauth and an int selector so that a call can be posted as a Runnable. run()
 * calls performPrimaryAction when action is 0 and calls performSecondaryAction for any other
 * value.
 */
package it.ixnenex.cloudmanager.Views.gdrive;

public final class OauthActionRunnable implements Runnable {
    public final int action;
    public final LoginActivityOauth oauthActivity;

    public OauthActionRunnable(LoginActivityOauth loginActivityOauth, int action) {
        this.action = action;
        this.oauthActivity = loginActivityOauth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                LoginActivityOauth.performPrimaryAction(this.oauthActivity);
                return;
            default:
                LoginActivityOauth.performSecondaryAction(this.oauthActivity);
                return;
        }
    }
}
