// Stand-in for the IDE platform's OSProcessHandler: starts a command line and reports its output.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public class OSProcessHandler extends BaseProcessHandler<Process> {
  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    super(commandLine.createProcess(), commandLine.getCommandLineString(), null);
  }

  public OSProcessHandler(Process process, String commandLine) {
    super(process, commandLine, null);
  }
}
