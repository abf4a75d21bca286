package com.gm88.v2.view;

/**
 * Tells that the network state changed. Receivers read the current network type themselves, so it
 * carries no data.
 */
public class NetworkEvent {
}
