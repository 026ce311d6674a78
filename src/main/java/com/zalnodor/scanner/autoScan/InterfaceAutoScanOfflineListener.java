/*
 * Receives ManagerAutoScanDetails outcomes for OFFLINE_REQUEST calls: response text or failure.
 */
package com.zalnodor.scanner.autoScan;

public interface InterfaceAutoScanOfflineListener {

    public void OfflineRequestResponseReceived(String response);

    public void OfflineRequestResponseFailed();
}
