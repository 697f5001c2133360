/*
 * Saves the flag as the text "true" or "false" under the key "wasWidgetShown".
 */
package circlet.code.review.widget

import runtime.persistence.Persistence

/** Remembers whether the widget was shown, for the next session (read back as "wasWidgetShown"). */
suspend fun persistWidgetShown(persistence: Persistence, shown: Boolean) {
    persistence.put("wasWidgetShown", shown.toString())
}
