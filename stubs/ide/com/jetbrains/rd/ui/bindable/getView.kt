// Stand-in for the rd UI's BeControl.getView (com.jetbrains.rd, not available): the Swing view of a backend view model, bound for a lifetime.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

fun BeControl.getView(lifetime: Lifetime): JComponent =
  (ViewBinders.find(this) ?: error("No view binder for ${javaClass.name}")).bind(this, lifetime)
