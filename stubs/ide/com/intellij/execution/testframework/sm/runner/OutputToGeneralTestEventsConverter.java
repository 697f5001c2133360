// Stand-in for the IDE platform's OutputToGeneralTestEventsConverter: turns a test run's output into events for the test tree processor. Java, like the platform's, so subclasses see the processor as a platform type.
package com.intellij.execution.testframework.sm.runner;

import com.intellij.execution.testframework.TestConsoleProperties;

public class OutputToGeneralTestEventsConverter {
  private final String myTestFrameworkName;
  private final TestConsoleProperties myConsoleProperties;
  private GeneralTestEventsProcessor myProcessor;

  public OutputToGeneralTestEventsConverter(String testFrameworkName, TestConsoleProperties consoleProperties) {
    myTestFrameworkName = testFrameworkName;
    myConsoleProperties = consoleProperties;
  }

  public String getTestFrameworkName() { return myTestFrameworkName; }

  public TestConsoleProperties getConsoleProperties() { return myConsoleProperties; }

  protected GeneralTestEventsProcessor getProcessor() { return myProcessor; }

  public void setProcessor(GeneralTestEventsProcessor processor) { myProcessor = processor; }

  public void startTesting() {
    if (myProcessor != null) myProcessor.onStartTesting();
  }

  public void finishTesting() {
    if (myProcessor != null) myProcessor.onFinishTesting();
  }
}
