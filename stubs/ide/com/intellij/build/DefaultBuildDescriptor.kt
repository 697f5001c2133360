// Stand-in for the IDE platform's description of a build shown in the build tool window.
package com.intellij.build

import com.intellij.execution.ui.RunContentDescriptor
import java.util.function.Supplier

class DefaultBuildDescriptor(val id: Any, val title: String, val workingDir: String, val startTime: Long) {
  var isActivateToolWindowWhenAdded: Boolean = false
    private set
  var isActivateToolWindowWhenFailed: Boolean = true
    private set
  var isAutoFocusContent: Boolean = false
    private set
  var contentDescriptorSupplier: Supplier<RunContentDescriptor>? = null
    private set

  fun setActivateToolWindowWhenAdded(value: Boolean) { isActivateToolWindowWhenAdded = value }
  fun setActivateToolWindowWhenFailed(value: Boolean) { isActivateToolWindowWhenFailed = value }
  fun setAutoFocusContent(value: Boolean) { isAutoFocusContent = value }

  fun withContentDescriptor(supplier: Supplier<RunContentDescriptor>): DefaultBuildDescriptor = apply { contentDescriptorSupplier = supplier }
}
