package callbacks;

/**
 * Told when the user leaves a cloud sign-in without finishing it, or when the sign-in fails.
 */
public interface AuthCancelHandler
{
    void onCancel();
}
