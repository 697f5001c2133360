package circlet.client.api.ide

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface IdeService : Api {


    /**
     * Exposures a function for IDE, to establish a communication channel.
     * Invoked by an IDE and used for two purposes:
     * 1. IDE to notifies Space that it starts working. So, Space can deliver tasks to it
     * 2. Space to obtain IDE tasks
     *
     * Returned ReceiveChannel contains requests from Space to IDE.
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun connect(lifetime: LifetimeSource, ide: ConnectedIdeIn): ReceiveChannel<IdeRequest>

    /**
     * key names the state part, as OpenRepositoriesIdeStatePartKey does with "OpenRepositories";
     * value is nullable.
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun setStatePart(connectionId: String, key: String, value: IdeStatePartIn?)

    /**
     * invoked by IDE to send the given [response] to a request
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun respond(connectionId: String, response: IdeResponse)

    /**
     * Requests all available IDE connections
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun connectedIdes(lifetime: LifetimeSource): InitializedChannel<List<ConnectedIde>, List<ConnectedIde>>

    /**
     * connectionId picks one IDE connection; the call suspends until that IDE's response body is
     * available.
     */
    @ApiFlagAnnotation(cls = Flags.Initial::class)
    suspend fun sendRequest(connectionId: String, request: IdeRequestBody): IdeResponseBody

    object Flags : ApiFlags("IdeService") {
        /**
         * Every IdeService method is gated by this flag: number 1 in IdeService, tied to
         * SpaceOnPremiseVersions.v2023_2.
         */
        object Initial : ApiFlag(
            1,
            Flags,
            SpaceOnPremiseVersions.v2023_2
        )
    }
}
