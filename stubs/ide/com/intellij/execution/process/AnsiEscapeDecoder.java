// Stand-in for the IDE platform's AnsiEscapeDecoder: hands on process text with its ANSI escape sequences taken out.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.util.regex.Pattern;

public class AnsiEscapeDecoder {
  private static final Pattern ESCAPE = Pattern.compile("\u001B(\\[[0-?]*[ -/]*[@-~]|\\][^\u0007]*\u0007|[@-Z\\\\-_])");

  public interface ColoredTextAcceptor {
    void coloredTextAvailable(String text, Key attributes);
  }

  public void escapeText(String text, Key outputType, ColoredTextAcceptor textAcceptor) {
    String plain = ESCAPE.matcher(text).replaceAll("");
    if (!plain.isEmpty()) textAcceptor.coloredTextAvailable(plain, outputType);
  }
}
