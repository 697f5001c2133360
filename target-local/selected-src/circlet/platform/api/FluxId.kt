package circlet.platform.api

/**
 * The id of a flux: the server pushes its updates of type [T] to "flux/" + fluxId.
 */
data class FluxId<T>(val fluxId: String)
