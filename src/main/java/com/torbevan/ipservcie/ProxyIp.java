/*
 * Proxy address lent by the pool, built only from host and port.
 */
package com.torbevan.ipservcie;

import us.codecraft.webmagic.proxy.Proxy;

/** 代理IP */
public class ProxyIp extends Proxy {

    public ProxyIp(String host, int port) {
        super(host, port);
    }
}
