// Stand-in for the IDE platform's ConsoleView: a console that prints typed output. Java, like the platform's.
package com.intellij.execution.ui;

import com.intellij.execution.process.ProcessHandler;

public interface ConsoleView extends ExecutionConsole {
  void print(String text, ConsoleViewContentType contentType);

  void clear();

  int getContentSize();

  /**
   * This stub makes it a no-op by default; the platform declares it abstract.
   */
  default void attachToProcess(ProcessHandler processHandler) {}
}
