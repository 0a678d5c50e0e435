// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
