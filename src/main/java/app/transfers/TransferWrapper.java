/*
 * Pairs a transfer's info with an int status set by the code that builds the list.
 */
package app.transfers;

import it.ixnenex.transfermanager.TransferInfo;

public final class TransferWrapper {
    public int status;
    public TransferInfo info;
}
