/*
 * Gives a workspace one state object for its applications' top-level pages, whose lifetime is the
 * workspace's own, so it ends together with the workspace.
 */
package circlet.applications.extensions

import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The state of the applications' top-level pages in a workspace; lives as long as the workspace.
 */
interface TopLevelPageExtensionsStateVm : Lifetimed

fun topLevelPageExtensionsStateVm(workspace: Workspace): TopLevelPageExtensionsStateVm =
    object : TopLevelPageExtensionsStateVm {
        override val lifetime: Lifetime = workspace.lifetime
    }
