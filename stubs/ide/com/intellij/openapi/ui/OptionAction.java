// Stand-in for the IDE platform's OptionAction (a dialog button with more actions in a drop-down); Java, like the platform's, so Kotlin implements getOptions()
package com.intellij.openapi.ui;

import javax.swing.Action;

public interface OptionAction extends Action {
  String AN_ACTION = "AnAction";

  Action[] getOptions();
}
