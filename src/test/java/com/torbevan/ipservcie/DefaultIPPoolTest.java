/*
 * Serves "a b c" from a local HTTP server, acts as the pool's only source, and checks lending
 * order and shutdown.
 */
package com.torbevan.ipservcie;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import us.codecraft.webmagic.Page;

public class DefaultIPPoolTest implements IpSource {

    HttpServer server;
    /**
     * volatile because the spider thread sets these flags while the test thread polls them.
     */
    volatile boolean crawled, absorted;

    public HashSet<String> getEnterUrls() {
        return new HashSet<>(Arrays.asList("http://127.0.0.1:" + server.getAddress().getPort()));
    }

    public void process(Page page, DataCommit commit) {
        for (String host : page.getRawText().split(" ")) {
            commit.submit(host, 80);
        }
        crawled = true;
    }

    public void absort() {
        absorted = true;
    }

    @Test(timeout = 20000)
    public void lendsCrawledIps() throws Exception {
        // Port 0 lets the system pick a free port, which getEnterUrls reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write("a b c".getBytes());
            x.close();
        });
        server.start();
        IPPool pool = new DefaultIPPool(this);
        pool.addPrioriyIplist(Arrays.asList("b"));
        pool.ready();
        while (!crawled) Thread.sleep(10);
        WebMagicIpProxy w = new WebMagicIpProxy(pool);
        // b is on the priority list, so it is lent first even though a was submitted earlier.
        assertEquals("b", w.getProxy(null).getHost());
        w.returnProxy(w.getProxy(null), Page.fail(), null);
        w.returnProxy(w.getProxy(null), new Page(), null);
        assertEquals("c", w.getProxy(null).getHost());
        assertEquals(80, w.getProxy(null).getPort());
        // b was never returned and c and a are now lent, leaving nothing free.
        assertNull(w.getProxy(null));
        pool.destroy();
        assertTrue(absorted);
    }
}
