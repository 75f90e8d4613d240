// Stand-in for the host logging library: kinds of trace record.
package com.ibm.logging.icl;

public enum TraceType {
    NOTE
}
