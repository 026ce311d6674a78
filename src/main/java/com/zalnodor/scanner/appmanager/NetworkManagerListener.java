/*
 * Callbacks that NetworkManager fires on every registered listener for every completed request;
 * implementations filter by the RequestType they are given.
 */
package com.zalnodor.scanner.appmanager;

/**
 * The interface which needs to be implemented by the classes which are interested in listening the
 * responses from the network
 */
public interface NetworkManagerListener {
  void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType);

  void onNetworkResponseFailed(NetworkManager.RequestType requestType);
}
