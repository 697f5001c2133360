/*
 * Holds a list of open repositories and implements both IdeStatePart and IdeStatePartIn, so
 * setStatePart can accept it.
 */
package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenRepositoriesIdeStatePart(
    val openRepositories: List<OpenRepository>
) : IdeStatePart, IdeStatePartIn
