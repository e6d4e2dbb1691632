/*
 * The callback HTTPClient uses to hand back its gathered replies, one string per answering
 * address.
 */
package com.velradex.velradex.HTTP;

import java.util.List;

public interface OnServerResponseListener {
    public void onReceiveResponse(List<String> responses);
}
