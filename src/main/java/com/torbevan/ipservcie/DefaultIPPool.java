/*
 * Collects proxies submitted by crawler threads and lends them out one at a time. ready starts one
 * asynchronous spider per source, and the source turns each page into submit calls; request lends
 * the queue head after moving priority hosts forward, and release puts a lent proxy back. Every
 * method locks the pool, because spider threads and callers share its state.
 */
package com.torbevan.ipservcie;

import java.util.*;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.Spider;
import us.codecraft.webmagic.processor.SimplePageProcessor;

/** 默认IP池 */
public class DefaultIPPool implements IPPool, IpSource.DataCommit {

    private List<IpSource> sources;
    private List<Spider> spiders = new ArrayList<>();
    private LinkedList<ProxyIp> free = new LinkedList<>();
    /**
     * Keyed by host, so two lent proxies with the same host keep only the later one.
     */
    private Map<String, ProxyIp> lent = new HashMap<>();
    private Set<String> priority = new HashSet<>();

    public DefaultIPPool(IpSource... sources) {
        this.sources = Arrays.asList(sources);
    }

    public synchronized void submit(String host, int port) {
        free.add(new ProxyIp(host, port));
    }

    public synchronized void addPrioriyIplist(Collection<String> hosts) {
        priority.addAll(hosts);
    }

    public synchronized void ready() {
        for (IpSource source : sources) {
            Spider spider = Spider.create(new SimplePageProcessor("") {
                public void process(Page page) {
                    source.process(page, DefaultIPPool.this);
                }
            }).addUrl(source.getEnterUrls().toArray(new String[0]));
            spider.runAsync();
            spiders.add(spider);
        }
    }

    public synchronized void destroy() {
        spiders.forEach(Spider::stop);
        sources.forEach(IpSource::absort);
    }

    public synchronized ProxyIp request() {
        // false sorts before true and the sort is stable, so priority hosts come first and the
        // rest keep submission order.
        free.sort(Comparator.comparing(ip -> !priority.contains(ip.getHost())));
        ProxyIp ip = free.poll();
        if (ip != null) {
            lent.put(ip.getHost(), ip);
        }
        return ip;
    }

    public synchronized void release(String ip, boolean useSuccess) {
        ProxyIp p = lent.remove(ip);
        if (p != null) {
            // On success the proxy goes to the head and is lent next; on failure it goes last.
            free.add(useSuccess ? 0 : free.size(), p);
        }
    }
}
