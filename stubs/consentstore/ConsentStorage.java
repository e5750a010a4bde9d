/* Stand-in for the Usercentrics SDK's consent storage (invented package consentstore). */
package consentstore;

public interface ConsentStorage {
    /** Time of the user's last consent interaction in milliseconds, or null if none is stored. */
    Long lastInteractionTime();
}
