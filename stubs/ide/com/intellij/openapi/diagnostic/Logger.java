// Stand-in for the IDE platform's Logger (logs through java.util.logging); Java, like the platform's, so Kotlin callers can read isDebugEnabled as a property
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public abstract class Logger {
  public abstract boolean isDebugEnabled();
  public abstract void debug(String message, Throwable t);
  public abstract void info(String message, Throwable t);
  public abstract void warn(String message, Throwable t);
  public abstract void error(String message, Throwable t);

  public void debug(String message) { debug(message, (Throwable)null); }
  public void info(String message) { info(message, (Throwable)null); }
  public void warn(String message) { warn(message, (Throwable)null); }
  public void error(String message) { error(message, (Throwable)null); }
  public void debug(Throwable t) { debug(t == null ? null : t.getMessage(), t); }
  public void info(Throwable t) { info(t.getMessage(), t); }
  public void warn(Throwable t) { warn(t.getMessage(), t); }
  public void error(Throwable t) { error(t.getMessage(), t); }
  public void debug(String message, Object... details) { if (isDebugEnabled()) debug(message + String.join("", java.util.Arrays.stream(details).map(String::valueOf).toList())); }
  public void error(String message, String... details) { error(message + (details.length == 0 ? "" : "\n" + String.join("\n", details)), (Throwable)null); }
  public void trace(String message) { if (isTraceEnabled()) debug(message); }
  public boolean isTraceEnabled() { return isDebugEnabled(); }
  /**
   * A failed check logs only String.valueOf(message), with no throwable; the platform's Logger
   * logs "Assertion failed: " followed by the message and attaches a Throwable.
   */
  public boolean assertTrue(boolean value, Object message) { if (!value) error(String.valueOf(message)); return value; }
  public boolean assertTrue(boolean value) { return assertTrue(value, "Assertion failed"); }

  public static Logger getInstance(String category) { return new JulLogger(java.util.logging.Logger.getLogger(category)); }
  public static Logger getInstance(Class<?> cl) { return getInstance("#" + cl.getName()); }

  private static final class JulLogger extends Logger {
    private final java.util.logging.Logger jul;
    JulLogger(java.util.logging.Logger jul) { this.jul = jul; }
    @Override public boolean isDebugEnabled() { return jul.isLoggable(Level.FINE); }
    @Override public void debug(String message, Throwable t) { jul.log(Level.FINE, message, t); }
    @Override public void info(String message, Throwable t) { jul.log(Level.INFO, message, t); }
    @Override public void warn(String message, Throwable t) { jul.log(Level.WARNING, message, t); }
    @Override public void error(String message, Throwable t) { jul.log(Level.SEVERE, message, t); }
  }
}
