// Stand-in for the rd UI's ViewBinder (com.jetbrains.rd, not available): makes the Swing view of a backend view model for a lifetime.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

interface ViewBinder<T> {
  fun bind(viewModel: T, lifetime: Lifetime): JComponent
}
