/*
 * Links an app's rights into a graph that can be walked in both directions.
 */
package circlet.permissions.appAuth

import circlet.client.api.RightDTO
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/** A right of an app in a context, linked with the rights it needs ([dependencies]) and those that need it. */
class RightWithDependencies(override val lifetime: Lifetime, val right: RightDTO) : Lifetimed {
    val dependencies: MutableList<RightWithDependencies> = mutableListOf()
    val dependent: MutableList<RightWithDependencies> = mutableListOf()

    /**
     * Adds one direction only and does not check for duplicates. To keep both lists consistent,
     * callers also call addDependent on the other right.
     */
    fun addDependency(right: RightWithDependencies) {
        dependencies.add(right)
    }

    fun addDependent(right: RightWithDependencies) {
        dependent.add(right)
    }
}
