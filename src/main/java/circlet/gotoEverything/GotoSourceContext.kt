/*
 * Bundles the inputs that every go-to source factory takes.
 */
package circlet.gotoEverything

import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.reactive.Property
import runtime.reactive.property

/**
 * What the go-to sources run with: the workspace, the context the user chose ([explicitContext]) or the one
 * the current page implies ([implicitContext]), whether the search runs inside a chat, and the sections the
 * view shows ([sectionBuilder] gives null for a section it leaves out).
 */
class GotoSourceContext(
    val workspace: Workspace,
    val explicitContext: GotoContextPresentation? = null,
    val implicitContext: GotoContextPresentation? = null,
    val chatSpecific: Boolean = false,
    val isExperimentalUI: Property<Boolean> = property(false),
    private val sections: (String) -> SectionModel? = { key -> SectionModel(1, null, key) }
) {
    /** Nothing narrows the search: sources of the whole organization apply. */
    val hasGlobal: Boolean get() = explicitContext == null

    // Calls the sections function. The default gives every key SectionModel(1, null, key), so
    // sources built without a custom function get every section, and none returns null.
    fun sectionBuilder(key: String): SectionModel? = sections(key)
}
