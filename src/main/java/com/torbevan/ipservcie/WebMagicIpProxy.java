/*
 * Adapts an IPPool to WebMagic's proxy provider: each fetch borrows an IP from the pool, and each
 * returned proxy is released with whether its download succeeded.
 */
package com.torbevan.ipservcie;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Task;
import us.codecraft.webmagic.proxy.Proxy;
import us.codecraft.webmagic.proxy.ProxyProvider;

public class WebMagicIpProxy implements ProxyProvider {

    private IPPool pool;

    public WebMagicIpProxy(IPPool pool) {
        this.pool = pool;
    }

    @Override
    public void returnProxy(Proxy proxy, Page page, Task task) {
        // Only the host is passed back, so the pool matches the release by IP string.
        pool.release(proxy.getHost(), page.isDownloadSuccess());
    }

    @Override
    public Proxy getProxy(Task task) {
        ProxyIp proxyip = pool.request();
        // An empty pool yields null, which is handed to WebMagic unchanged.
        if (proxyip == null) {
            return null;
        }
        return new Proxy(proxyip.getHost(), proxyip.getPort());
    }
}
