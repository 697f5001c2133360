// Stand-in for the IDE platform's AnActionEvent
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.awt.event.InputEvent

open class AnActionEvent(
  val inputEvent: InputEvent?,
  val dataContext: DataContext,
  val place: String,
  val presentation: Presentation,
  val actionManager: ActionManager,
  val modifiers: Int,
) {
  val project: Project? get() = getData(CommonDataKeys.PROJECT)
  /**
   * Inferred from the place text here; the platform tracks the event's source itself.
   */
  val isFromActionToolbar: Boolean get() = place.contains("Toolbar", ignoreCase = true)
  val isFromContextMenu: Boolean get() = place.contains("Popup", ignoreCase = true) || place.contains("Menu", ignoreCase = true)
  val isPopupPlace: Boolean get() = isFromContextMenu

  fun <T> getData(key: DataKey<T>): T? = dataContext.getData(key)
  fun <T : Any> getRequiredData(key: DataKey<T>): T = getData(key) ?: error("$key is not available")

  companion object {
    // uiKind is ignored here.
    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, uiKind: ActionUiKind, event: InputEvent?): AnActionEvent =
      AnActionEvent(event, dataContext, place, presentation ?: Presentation(), ActionManager.getInstance(), event?.modifiersEx ?: 0)

    @JvmStatic
    fun createFromDataContext(place: String, presentation: Presentation?, dataContext: DataContext): AnActionEvent =
      AnActionEvent(null, dataContext, place, presentation ?: Presentation(), ActionManager.getInstance(), 0)

    @JvmStatic
    fun createFromAnAction(action: AnAction, event: InputEvent?, place: String, dataContext: DataContext): AnActionEvent =
      AnActionEvent(event, dataContext, place, action.templatePresentation.clone(), ActionManager.getInstance(), 0)
  }
}
