/*
 * Turns go-to details into a weighted go-to item, optionally placed in a section, or returns null.
 */
package circlet.extensions

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import runtime.batchSource.SectionModel

interface GotoItemPresenter {
    fun gotoItem(weight: Int,
                 context: GotoSourceContext,
                 section: SectionModel? = null): GotoItem?
}
