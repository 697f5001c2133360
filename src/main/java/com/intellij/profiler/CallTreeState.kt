/*
 * Persisted call-tree view options, serialized as XML under the call-tree-ui tag.
 */
package com.intellij.profiler

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.components.BaseState
import com.intellij.util.xmlb.annotations.Tag

@Tag("call-tree-ui")
class CallTreeState : BaseState() {
  var showPercentsOfRoot: Boolean by property(true)
  var hideLessOnePercents: Boolean by property(false)
  var showCalleesList: Boolean by property(true)
  var filterCalls: Boolean by property(true)
  /**
   * The default copies the IDE preview-tab setting at the moment this state object is constructed.
   */
  var navigateToSelected: Boolean by property(UISettings.getInstance().openInPreviewTabIfPossible)
}
