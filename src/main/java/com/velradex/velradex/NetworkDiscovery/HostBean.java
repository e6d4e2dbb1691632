package com.velradex.velradex.NetworkDiscovery;

/**
 * A host found on the local network; only its type is used so far.
 */
public class HostBean {
}
