// Stand-in for the Play services class Status: the status message.
package com.google.android.gms.common.api;

/**
 * Unlike the real Status, this has no status code.
 */
public class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
