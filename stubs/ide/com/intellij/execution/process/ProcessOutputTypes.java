// Stand-in for the IDE platform's ProcessOutputTypes: the keys of standard output, standard error and system messages.
package com.intellij.execution.process;

public interface ProcessOutputTypes {
  ProcessOutputType STDOUT = new ProcessOutputType("stdout");
  ProcessOutputType STDERR = new ProcessOutputType("stderr");
  ProcessOutputType SYSTEM = new ProcessOutputType("system");
}
