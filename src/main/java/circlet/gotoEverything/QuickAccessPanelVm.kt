/*
 * Exposes the ordered list of quick-access icons as an observable property, within a lifetime.
 */
package circlet.gotoEverything

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/** The quick-access panel: the icons of the pinned chats (and the user's own profile). */
interface QuickAccessPanelVm : Lifetimed {
    val pinned: Property<List<QuickAccessIcon>>
}
