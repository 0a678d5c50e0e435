// Stand-in for the Guopan channel SDK.
package com.flamingo.sdk.access;

public interface IGPOpenCertWindowObsv {
    void onOpenCertWindowFinish(GPOpenCertWindowResult result);
}
