// Stand-in for the IDE platform's InputValidatorEx: an InputValidator that also says what is wrong.
package com.intellij.openapi.ui;

public interface InputValidatorEx extends InputValidator {
  String getErrorText(String inputString);

  @Override
  default boolean checkInput(String inputString) {
    return getErrorText(inputString) == null;
  }

  @Override
  default boolean canClose(String inputString) {
    return checkInput(inputString);
  }
}
