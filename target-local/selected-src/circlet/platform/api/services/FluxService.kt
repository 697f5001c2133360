package circlet.platform.api.services

/**
 * Ends server pushes of fluxes the client no longer listens to.
 */
interface FluxService {
    suspend fun terminateFlux(fluxId: String)
    suspend fun terminateFluxes(fluxIds: List<String>)
}
