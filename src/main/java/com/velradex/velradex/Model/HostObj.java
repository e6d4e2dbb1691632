/*
 * Pairs a HostBean with a host name string, both set once by the constructor.
 */
package com.velradex.velradex.Model;

import com.velradex.velradex.NetworkDiscovery.HostBean;

public class HostObj {

    public HostBean host;
    public String hostName;

    public HostObj(HostBean hostBean, String hostName) {
        this.host = hostBean;
        this.hostName = hostName;
    }
}
