// Stand-in for the IDE platform's ProgressIndicator; Java, like the platform's, so Kotlin reads isCanceled/text/fraction as properties
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void start();
  void stop();
  boolean isRunning();
  void cancel();
  boolean isCanceled();
  void checkCanceled();
  String getText();
  void setText(String text);
  String getText2();
  void setText2(String text);
  double getFraction();
  void setFraction(double fraction);
  boolean isIndeterminate();
  void setIndeterminate(boolean indeterminate);
  /**
   * Does nothing here; platform indicators save text and fraction.
   */
  default void pushState() {}
  default void popState() {}
}
