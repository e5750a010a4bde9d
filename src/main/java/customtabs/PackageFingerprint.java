/*
 * Builds a value object from a PackageInfo: the package name, version name, a trust flag and a set
 * of SHA-512 digests, one per signing certificate, each Base64-encoded URL-safe without line
 * wraps. equals and hashCode both read all four fields.
 */
package customtabs;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

/**
 * Immutable data class for package info. It uses a set of the hashes of each signature of the
 * package.
 */

final public class PackageFingerprint {

  public final String packageName;

  public final Set<String> signatureHashes;

  public final String versionName;

  public final Boolean trusted;

  public PackageFingerprint(@NonNull PackageInfo packageInfo, boolean trusted)
      throws NoSuchAlgorithmException {
    String packageName = packageInfo.packageName;
    Signature[] signatures = packageInfo.signatures;
    Set<String> signatureHashes = new HashSet<>();
    // Hashes go into a set, so two identical signatures leave only one entry.
    for (Signature sig : signatures) {
      String fingerprint;
      try {
        MessageDigest sha512Digest = MessageDigest.getInstance("SHA-512");
        fingerprint = Base64.encodeToString(
          sha512Digest.digest(sig.toByteArray()),
          Base64.NO_WRAP | Base64.URL_SAFE
        );
      } catch (NoSuchAlgorithmException e) {
        // The checked digest exception is turned into an unchecked IllegalStateException here.
        throw new IllegalStateException("Platform does not support" + "SHA-512 hashing");
      }
      signatureHashes.add(fingerprint);
    }
    String versionName = packageInfo.versionName;
    this.packageName = packageName;
    this.signatureHashes = signatureHashes;
    this.versionName = versionName;
    this.trusted = trusted;
  }

  public PackageFingerprint() {
    throw null;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || !(obj instanceof PackageFingerprint)) {
      return false;
    }
    PackageFingerprint otherPackage = (PackageFingerprint) obj;
    // The signature hashes are compared as sets, so the order in which the package lists its
    // signatures does not matter.
    return packageName.equals(otherPackage.packageName) &&
      versionName.equals(otherPackage.versionName) &&
      trusted == otherPackage.trusted &&
      signatureHashes.equals(otherPackage.signatureHashes);
  }

  @Override
  public int hashCode() {
    // Int arithmetic wraps on overflow: with package hash 1, version hash 2, no signatures and
    // trusted true, (1*92821+2)*92821 wraps to 25989091, plus 1 gives 25989092.
    int result = (packageName.hashCode() * 92821 + versionName.hashCode()) * 92821;
    result = (trusted.booleanValue() ? 1 : 0) + result;
    for (String hash : signatureHashes) {
      result = result * 92821 + hash.hashCode();
    }
    return result;
  }
}
