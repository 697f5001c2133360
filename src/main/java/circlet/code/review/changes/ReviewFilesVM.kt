/*
 * Every member has a getter default, so an implementation overrides only what its view actually
 * has.
 */
package circlet.code.review.changes

import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.loadedProperty

/**
 * The files of a review's changes view ([T]: one file's change) with their tree and the discussions on them; the
 * defaults are a view without files (no tree, no discussions).
 */
interface ReviewFilesVM<T> {
    /**
     * The default is an already loaded null, so callers see a finished, empty state rather than
     * loading. A new property is built on every read.
     */
    val changesTreeModel: LoadingProperty<out ChangesTreeVM<T>?> get() = loadedProperty(null)
    val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>? get() = null
}
