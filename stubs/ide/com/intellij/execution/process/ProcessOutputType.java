// Stand-in for the IDE platform's ProcessOutputType: the stream a piece of process output came from.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public class ProcessOutputType extends Key<Object> {
  public static final ProcessOutputType STDOUT = ProcessOutputTypes.STDOUT;
  public static final ProcessOutputType STDERR = ProcessOutputTypes.STDERR;
  public static final ProcessOutputType SYSTEM = ProcessOutputTypes.SYSTEM;

  public ProcessOutputType(String name) {
    super(name);
  }
}
