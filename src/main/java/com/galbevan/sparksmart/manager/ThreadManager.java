/*
 * Lazily creates one shared single-thread executor whose daemon threads are named long-pool, and
 * builds a new one if the old one was shut down. The getter is synchronized, so two callers can't
 * create two executors. Daemon threads do not keep the process alive.
 */
package com.galbevan.sparksmart.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务线程池。网关报文在这里按到达顺序逐条处理(一个工作线程)，
 * 共用的解码状态与设备列表因此不会被并发修改。
 */
public class ThreadManager {
    private static ExecutorService longPool;

    public static synchronized ExecutorService getLongPool() {
        if (longPool == null || longPool.isShutdown()) {
            longPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "long-pool");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return longPool;
    }
}
