// Stand-in for the IDE platform's AbstractCommand: a command of a played script (its text and line); execute runs it.
package com.intellij.openapi.ui.playback.commands;

import com.intellij.openapi.ui.playback.PlaybackContext;
import org.jetbrains.concurrency.Promise;

public abstract class AbstractCommand {
  public static final String CMD_PREFIX = "%";

  private final String myText;
  private final int myLine;

  protected AbstractCommand(String text, int line) {
    myText = text;
    myLine = line;
  }

  public String getText() { return myText; }

  public int getLine() { return myLine; }

  public final Promise<Object> execute(PlaybackContext context) { return _execute(context); }

  protected abstract Promise<Object> _execute(PlaybackContext context);
}
