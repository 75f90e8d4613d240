// Stand-in for the host logging library: a named trace logger, written through java.util.logging.
package com.ibm.logging.icl;

public class Logger {
    private final java.util.logging.Logger logger;

    public Logger(String name) {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public boolean isEnabled(Level level) {
        return logger.isLoggable(level.julLevel);
    }

    public void trace(TraceType type, Level level, Class<?> source, String method, String message) {
        logger.logp(level.julLevel, source.getName(), method, type + " " + message);
    }
}
