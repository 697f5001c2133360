// Stand-in for the IDE platform's DumbAwareToggleAction
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.ToggleAction
import java.util.function.Supplier
import javax.swing.Icon

abstract class DumbAwareToggleAction : ToggleAction, DumbAware {
  constructor() : super()
  constructor(text: String?) : super(text)
  constructor(text: String?, description: String?, icon: Icon?) : super(text, description, icon)
  constructor(text: Supplier<String>) : super(text)
  constructor(text: Supplier<String>, icon: Icon?) : super(text, icon)
  constructor(text: Supplier<String>, description: Supplier<String>, icon: Icon?) : super(text, description, icon)
}
