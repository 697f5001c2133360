/*
 * Builds the run tool window layout from a RunnerLayoutUiModel instead of the standard
 * console-only layout. Tab defaults from the model are registered first. Then each model content
 * becomes a Content: the "ConsoleContent" entry wraps this console's own component and actions,
 * while other entries turn model components into Swing views bound to the given lifetime. If the
 * model has no contents, the base class builds the default layout.
 */
package com.intellij.platform.execution.frontend.split.console

import com.intellij.execution.console.ConsoleViewWrapperBase
import com.intellij.execution.ui.ConsoleView
import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.ui.content.Content
import com.jetbrains.codeWithMe.model.RunnerLayoutUiModel
import com.jetbrains.rd.ui.bindable.getAction
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ThinClientConsoleViewWrapper(
  delegate: ConsoleView,
  private val runnerLayoutUiModel: RunnerLayoutUiModel,
  private val lifetime: Lifetime,
) : ConsoleViewWrapperBase(delegate) {

  /**
   * Tab defaults are applied even when the empty-contents fallback is taken.
   */
  override fun buildUi(layoutUi: RunnerLayoutUi) {
    for (defaultTab in runnerLayoutUiModel.defaultTabs) {
      layoutUi.defaults.initTabDefaults(defaultTab.index, defaultTab.label, defaultTab.icon?.fromModel())
    }

    val contents = runnerLayoutUiModel.contents
    // no contents in the model: fall back to the default console layout
    if (contents.isEmpty()) {
      super.buildUi(layoutUi)
      return
    }

    for (content in contents) {
      val uiContent: Content
      // Only this exact id shows the wrapped console, with a toolbar built from
      // createConsoleActions and focus going to preferredFocusableComponent.
      if (content.id == "ConsoleContent") {
        uiContent = layoutUi.createContent(
          content.id,
          getComponent(),
          content.displayName,
          content.icon?.fromModel(),
          preferredFocusableComponent
        ).apply {
          val actionGroup = DefaultActionGroup(*createConsoleActions())
          setActions(actionGroup, "toolbar", this@ThinClientConsoleViewWrapper.getComponent())
        }
      } else {
        // A non-console content without a component is skipped, so it gets no tab at all.
        val component = content.component ?: continue
        val jComponent = component.getView(lifetime)
        uiContent = layoutUi.createContent(
          content.id,
          jComponent,
          content.displayName,
          content.icon?.fromModel(),
          null
        ).apply {
          // A toolbar is attached only when the model's actions resolve to an ActionGroup; any
          // other action type is dropped.
          val action = content.actions?.getAction(lifetime) as? ActionGroup
          if (action != null) {
            setActions(action, "toolbar", jComponent)
          }
        }
      }

      uiContent.isCloseable = content.closable

      // A negative tabIndex lets the layout choose placement; otherwise, for example, tabIndex 1
      // with placeInGrid "left" goes to tab 1 at PlaceInGrid.left.
      if (content.tabIndex < 0) {
        layoutUi.addContent(uiContent)
      }
      else {
        layoutUi.addContent(uiContent, content.tabIndex, content.placeInGrid.getPlaceInGrid(), content.defaultIsMinimized)
      }
    }

    layoutUi.options.setMoveToGridActionEnabled(runnerLayoutUiModel.moveToGridActionEnabled)
  }

  /**
   * Any string that does not exactly match a constant name, such as "Left", maps to center instead
   * of throwing.
   */
  private fun String.getPlaceInGrid(): PlaceInGrid =
    try {
      PlaceInGrid.valueOf(this)
    } catch (e: IllegalArgumentException) {
      PlaceInGrid.center
    }
}
