// Stand-in for the IDE platform's ProcessOutput: the collected output and exit code of a process.
package com.intellij.execution.process;

public class ProcessOutput {
  private final StringBuilder myStdout = new StringBuilder();
  private final StringBuilder myStderr = new StringBuilder();
  private Integer myExitCode;

  public synchronized void appendStdout(String text) {
    myStdout.append(text);
  }

  public synchronized void appendStderr(String text) {
    myStderr.append(text);
  }

  public synchronized String getStdout() {
    return myStdout.toString();
  }

  public synchronized String getStderr() {
    return myStderr.toString();
  }

  public void setExitCode(int exitCode) {
    myExitCode = exitCode;
  }

  public int getExitCode() {
    return myExitCode == null ? -1 : myExitCode;
  }

  public boolean isExitCodeSet() {
    return myExitCode != null;
  }
}
