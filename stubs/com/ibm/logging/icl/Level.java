// Stand-in for the host logging library: trace levels, mapped onto java.util.logging levels.
package com.ibm.logging.icl;

public enum Level {
    ERROR(java.util.logging.Level.SEVERE), WARNING(java.util.logging.Level.WARNING), INFO(java.util.logging.Level.INFO),
    FINE(java.util.logging.Level.FINE), FINER(java.util.logging.Level.FINER), FINEST(java.util.logging.Level.FINEST);

    final java.util.logging.Level julLevel;

    Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }
}
