/*
 * Receives ManagerAutoScanDetails outcomes for ONLINE_REQUEST calls: response text or failure.
 */
package com.zalnodor.scanner.autoScan;

public interface InterfaceAutoScanOnlineListener {

    public void OnlineRequestResponseReceived(String response);

    public void OnlineRequestResponseFailed();
}
