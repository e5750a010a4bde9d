package il;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import timber.log.Timber;

/**
 * Checks a Play purchase: the purchase JSON must carry a valid SHA1withRSA signature made with the
 * app's Base64 (X.509) public key. Any missing input or failure counts as not verified.
 */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    /** True only if the signature of signedData verifies against base64PublicKey. */
    public static boolean verify(final String base64PublicKey, final String signedData, final String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Timber.w("Purchase verification failed: missing data.");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes("UTF-8"));
            if (!verifier.verify(signatureBytes)) {
                Timber.w("Purchase verification failed: signature does not match.");
                return false;
            }
            return true;
        } catch (Exception ex) {
            Timber.w("Purchase verification failed: " + ex);
            return false;
        }
    }
}
