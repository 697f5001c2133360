/*
 * Declares a state-part key named "OpenRepositories" that uses OpenRepositoriesIdeStatePart for
 * both of its type parameters.
 */
@file:JvmName("OpenRepositoriesIdeStatePartKt")

package circlet.client.api.ide

val OpenRepositoriesIdeStatePartKey =
    IdeStatePartKeyImpl<OpenRepositoriesIdeStatePart, OpenRepositoriesIdeStatePart>("OpenRepositories")
