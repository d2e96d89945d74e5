/*
 * The bridges call post with each line the page writes to its console.
 */
package com.jalsavia.nxcellspda.jsBridge;

/**
 * H5控制台输出
 */
public interface ConsolePipe {
    void post(String message);
}
