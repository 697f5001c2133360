// Stand-in for the IDE platform's ScriptRunnerUtil: runs a command line and returns its standard output.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public final class ScriptRunnerUtil {
  private ScriptRunnerUtil() {
  }

  public static String getProcessOutput(GeneralCommandLine commandLine) throws ExecutionException {
    OSProcessHandler handler = new OSProcessHandler(commandLine);
    ProcessOutput output = new ProcessOutput();
    handler.addProcessListener(new ProcessAdapter() {
      @Override
      public void onTextAvailable(ProcessEvent event, com.intellij.openapi.util.Key outputType) {
        if (outputType == ProcessOutputTypes.STDOUT) output.appendStdout(event.getText());
      }
    });
    handler.startNotify();
    handler.waitFor();
    return output.getStdout();
  }
}
