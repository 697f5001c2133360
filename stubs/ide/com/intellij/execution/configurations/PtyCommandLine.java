// Stand-in for the IDE platform's PtyCommandLine: runs the command on a pseudo-terminal, here through util-linux `script`,
// so programs that prompt on their terminal (ssh asking for a password) read the answers from the process input.
package com.intellij.execution.configurations;

import java.util.List;
import java.util.stream.Collectors;

public class PtyCommandLine extends GeneralCommandLine {
  private boolean myConsoleMode;

  public PtyCommandLine() {
  }

  public PtyCommandLine(GeneralCommandLine original) {
    setExePath(original.getExePath());
    getParametersList().addAll(original.getParametersList().getList());
    setWorkDirectory(original.getWorkDirectory());
  }

  public PtyCommandLine withConsoleMode(boolean consoleMode) {
    myConsoleMode = consoleMode;
    return this;
  }

  @Override
  protected List<String> buildCommand() {
    List<String> command = getCommandLineList();
    // In console mode this stub runs with no terminal at all, while the platform's PtyCommandLine
    // still starts a pseudo-terminal.
    if (myConsoleMode || PathEnvironmentVariableUtil.findExecutableInPathOnAnyOS("script") == null) return command;
    String quoted = command.stream().map(PtyCommandLine::shellQuote).collect(Collectors.joining(" "));
    return List.of("script", "-qfec", "stty -echo -onlcr 2>/dev/null; exec " + quoted, "/dev/null");
  }

  private static String shellQuote(String s) {
    return "'" + s.replace("'", "'\\''") + "'";
  }
}
