/*
 * Registers one online and one offline listener on the ManagerAutoScanDetails singleton. Both
 * append to the shared heard buffer. The test then sends three requests to the urlSaveDetails
 * endpoint and waits on the buffer for each reply. The buffer must be emptied before each request,
 * because await only checks that something arrived. The listeners are deregistered at the end,
 * because the singleton would otherwise keep them for later tests.
 */
package com.zalnodor.scanner;

import static org.junit.Assert.assertEquals;

import com.zalnodor.scanner.autoScan.InterfaceAutoScanOfflineListener;
import com.zalnodor.scanner.autoScan.InterfaceAutoScanOnlineListener;
import com.zalnodor.scanner.autoScan.ManagerAutoScanDetails;
import com.zalnodor.scanner.setters.CommonPayload;
import com.zalnodor.scanner.setters.Payload;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ManagerAutoScanDetails sends through NetworkManager and ScannerAppController's Volley queue.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoScanTest extends ServerTestBase {

    /**
     * Written by the listener callbacks and read by the await conditions; after each request, the
     * outcome is the whole content of the buffer.
     */
    private final StringBuilder heard = new StringBuilder();

    @Test
    public void onlineAndOfflineListenersReceiveTheReplyOrTheFailure() throws Exception {
        ManagerAutoScanDetails manager = ManagerAutoScanDetails.getInstance();
        manager.registerAutoOnlineRequestListener(new InterfaceAutoScanOnlineListener() {
            @Override
            public void OnlineRequestResponseReceived(String response) {
                heard.append(response);
            }

            @Override
            public void OnlineRequestResponseFailed() {
                heard.append("online failed");
            }
        });
        manager.registerAutoOfflineRequestListener(new InterfaceAutoScanOfflineListener() {
            @Override
            public void OfflineRequestResponseReceived(String response) {
                heard.append(response);
            }

            @Override
            public void OfflineRequestResponseFailed() {
                heard.append("offline failed");
            }
        });
        String url = RuntimeEnvironment.getApplication().getString(R.string.urlSaveDetails);

        Payload signIn = new Payload();
        signIn.setSupplierCode("DUNE01");
        signIn.setUserName("gate");
        signIn.setPassword("gate123");
        // A valid sign-in goes out through the online path; the JSON reply is parsed from the
        // buffer and must carry SupplierId 101.
        manager.sendAutoOnlineRequest(RuntimeEnvironment.getApplication(), request("SupplierSignIn", signIn), url);
        await(() -> heard.length() > 0);
        assertEquals(101, new JSONObject(heard.toString()).getInt("SupplierId"));

        heard.setLength(0);
        Payload email = new Payload();
        email.setEmailId("ops@marinacruise.example");
        // The offline path uses the same endpoint with another API name and payload.
        manager.sendAutoOfflineRequest(RuntimeEnvironment.getApplication(), request("ForgetPasswordSuppiler", email), url);
        await(() -> heard.length() > 0);
        assertEquals("Your password has been sent to ops@marinacruise.example", new JSONObject(heard.toString()).getString("Message"));

        // A refused request reaches the listener as a failure.
        heard.setLength(0);
        CommonPayload refused = request("ForgetPasswordSuppiler", email);
        // Only the token differs from the previous request, so the failure callback can be traced
        // to it.
        refused.setToken("wrong");
        manager.sendAutoOfflineRequest(RuntimeEnvironment.getApplication(), refused, url);
        await(() -> heard.length() > 0);
        assertEquals("offline failed", heard.toString());
        manager.deregisterrAutoOnlineRequestListener();
        manager.deregisterrAutoOfflineRequestListener();
    }

    /**
     * Builds the body with the app's Token string resource, so a test only chooses apiName and
     * payload, or overrides the token afterwards.
     */
    private static CommonPayload request(String apiName, Payload payload) {
        CommonPayload request = new CommonPayload();
        request.setToken(RuntimeEnvironment.getApplication().getString(R.string.Token));
        request.setApiname(apiName);
        request.setPayload(payload);
        return request;
    }
}
