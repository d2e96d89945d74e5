/*
 * Callback interface that accepts one H5 console message string per call.
 */
package com.jalsavia.nxcellspda.x5Bridge;

/**
 * H5控制台输出
 */
public interface ConsolePipe {
    void post(String message);
}
