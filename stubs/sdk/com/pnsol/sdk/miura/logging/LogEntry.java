// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.logging.LogEntry: one SDK log line.
package com.pnsol.sdk.miura.logging;

public class LogEntry {
}
