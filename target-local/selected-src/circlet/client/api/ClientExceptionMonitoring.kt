package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApiHidden
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface ClientExceptionMonitoring : Api {
    /**
     * Hidden from the public HTTP API and only available while the ReportAPI flag is enabled.
     */
    @ApiFlagAnnotation(Flags.ReportAPI::class)
    @HttpApiHidden
    @Http.Post("exceptions/report")
    suspend fun report(exceptions: List<ClientException>)

    object Flags : ApiFlags("clientExceptionMonitoring") {
        // Flag number 1 within this flag set, tied to the obsolete 2023.1 on-premise version.
        object ReportAPI : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }
}
