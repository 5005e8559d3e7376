package com.torbevan.ipservcie;

import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.codecraft.webmagic.Page;

/**
 * IPsource接口，需要实现
 *
 */
public interface IpSource {
    Logger LOG = LoggerFactory.getLogger(IpSource.class);
    /**
     * 入口地址
     *
     * @return 入口地址集合
     */
    public HashSet<String> getEnterUrls();

    /**
     * 分析结果
     *
     * @param page 页面
     * @param commit Ip提交器
     */
    void process(Page page, DataCommit commit);

    void absort();


    /**
     * Callback handed to process(); each host and port found on a page is submitted through it.
     */
    interface DataCommit {
        void submit(String host, int port);
    }

}
