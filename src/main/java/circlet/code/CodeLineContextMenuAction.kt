/*
 * Models the choices in a code line's context menu, each holding the callback run when picked.
 */
package circlet.code

import runtime.reactive.MutableProperty
import runtime.reactive.toggle

sealed class CodeLineContextMenuAction {
    class ShowComments(val invoke: () -> Unit) : CodeLineContextMenuAction()
    class LeaveComment(val action: ActionOnExpandableLinesRange) : CodeLineContextMenuAction() {
        val invoke: () -> Unit = action.action
    }
    /**
     * createIssueDirectly is nullable, while openPanel is always present.
     */
    class ShareCodeLine(val createIssueDirectly: (() -> Unit)?, val openPanel: ActionOnExpandableLinesRange) : CodeLineContextMenuAction()
    class ToggleMarkdownWidget(val widgetShown: MutableProperty<Boolean>) : CodeLineContextMenuAction() {
        /**
         * Flips the shared property that widgetShown holds in place.
         */
        val invoke: () -> Unit = { widgetShown.toggle() }
    }
}
