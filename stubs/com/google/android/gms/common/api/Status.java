// Stand-in for the Play services class Status; v1() is the status message (obfuscated name kept as
// the code calls it).
package com.google.android.gms.common.api;

public class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String v1() {
        return statusMessage;
    }
}
