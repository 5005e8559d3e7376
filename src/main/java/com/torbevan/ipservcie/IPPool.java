package com.torbevan.ipservcie;

import java.util.Collection;

/**
 * IP池工具接口
 *
 */
public interface IPPool {

    /**
     * 加入优先使用的IP
     *
     * @param hosts 优先使用的IP列表
     */
    void addPrioriyIplist(Collection<String> hosts);

    /**
     * 启动Ip处理相关服务
     */
    void ready();

    /**
     * 销毁相关的线程
     */
    void destroy();

    /**
     * 获取一个IP
     *
     * @return 连接对象
     */

    ProxyIp request();


    /**
     * 对某个IP进行释放，使IP可用
     *
     * @param ip 被释放的IP
     * @param useSuccess 本次使用是否成功
     */
    void release(String ip, boolean useSuccess);

}
