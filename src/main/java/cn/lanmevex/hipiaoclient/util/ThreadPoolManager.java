/*
 * Eagerly created singleton holding one fixed pool of five threads. addTask returns at once, and
 * tasks beyond five wait in the pool's unbounded queue.
 */
package cn.lanmevex.hipiaoclient.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求线程池（单例）
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance = new ThreadPoolManager();
    private ExecutorService pool = Executors.newFixedThreadPool(5);

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        pool.execute(task);
    }
}
