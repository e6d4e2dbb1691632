/*
 * An empty event type whose meaning comes only from its class.
 */
package com.velradex.velradex;

public class ServerStateChangedEvent {
    public ServerStateChangedEvent() {
    }
}
