/*
 * Holds the global log level that HttpManager reads when building its clients.
 */
package app.core;

public class LogConfig {
    /**
     *  日志级别，大于5时输出网络请求的完整内容
     */
    public static int logLevel;
}
