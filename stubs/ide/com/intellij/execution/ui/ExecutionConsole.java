// Stand-in for the IDE platform's ExecutionConsole: the component that shows a run's output. Java, like the platform's, so Kotlin may read component or call getComponent().
package com.intellij.execution.ui;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ExecutionConsole extends Disposable {
  String CONSOLE_CONTENT_ID = "ConsoleContent";

  JComponent getComponent();

  default JComponent getPreferredFocusableComponent() { return getComponent(); }
}
