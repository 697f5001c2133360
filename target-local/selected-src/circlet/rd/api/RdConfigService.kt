package circlet.rd.api

import circlet.common.permissions.EditDevEnvironmentSettings
import circlet.common.permissions.ViewDevEnvironmentSettings
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rights
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Every endpoint here is hidden from the public HTTP API listing.
 */
@HttpApi(resource = "rd/config", hideAllEndpoints = true)
interface RdConfigService : Api {
    @Http.Get(path = "/instance/types")
    @Rights(rights = [ViewDevEnvironmentSettings::class])
    @DefaultParameterValues(params = [])
    suspend fun getInstanceTypes(): List<RdInstanceType>

    @Http.Get(path = "/ide/types")
    @Rights(rights = [ViewDevEnvironmentSettings::class])
    @DefaultParameterValues(params = [])
    suspend fun getIdeTypes(): List<IdeType>

    /**
     * Not exposed over HTTP; the channel holds IDE types only as long as the given lifetime.
     */
    suspend fun getIdeTypesFlux(lifetime: LifetimeSource): InitializedChannel<List<IdeType>, List<IdeType>>

    @Http.Get(path = "/ide/versions")
    @Rights(rights = [ViewDevEnvironmentSettings::class])
    @DefaultParameterValues(params = [
        DefaultParameterValues.Param(name = "ideTypeId", defaultValue = "null"),
        DefaultParameterValues.Param(name = "onlyLastOfVersionAndQuality", defaultValue = "null"),
        DefaultParameterValues.Param(name = "sortOrder", defaultValue = "null")
    ])
    /**
     * Optional filters default to null when omitted over HTTP, matching the Kotlin defaults
     * declared below.
     */
    suspend fun fetchIdeVersions(
        batchInfo: BatchInfo,
        versionFilter: String?,
        ideTypeId: String? = null,
        onlyLastOfVersionAndQuality: Boolean? = null,
        sortOrder: IdeVersionSortOrder? = null
    ) : Batch<IdeVersionDetails>

    /**
     * Available only as a direct call, not as an HTTP endpoint; needs view rights.
     */
    @Rights(rights = [ViewDevEnvironmentSettings::class])
    suspend fun availableVersionQualities(
        ideTypeId: String
    ): List<IdeVersionQuality>

    @Rights(rights = [ViewDevEnvironmentSettings::class])
    suspend fun getPreferredIdeVersion(ideTypeId: String): VerifiedPreferredIdeVersion

    /**
     * Changing the preferred version needs edit rights, unlike the read methods here, which need
     * view rights.
     */
    @Rights(rights = [EditDevEnvironmentSettings::class])
    suspend fun setPreferredIdeVersion(ideTypeId: String, preferredVersion: PreferredIdeVersion)

    /**
     * Resolves a preferred version to one concrete build for the given IDE type.
     */
    @Rights(rights = [ViewDevEnvironmentSettings::class])
    suspend fun findLatestBuild(ideTypeId: String, preferredVersion: PreferredIdeVersion) : IdeVersionDetails?

    // IDE URL Feed Management
    suspend fun listIdeFeeds(): List<IdeFeed>
    /**
     * Create and update take the same UpsertIdeFeed shape.
     */
    suspend fun createIdeFeed(ideFeed: UpsertIdeFeed)
    suspend fun updateIdeFeed(ideFeed: UpsertIdeFeed)
    /**
     * Feeds are addressed by name here and in delete.
     */
    suspend fun setFeedEnabled(ideFeedName: String, enabled: Boolean)
    suspend fun deleteIdeFeed(ideFeedName: String)
    /**
     * Takes a full feed definition, so a feed can be tested before it is saved.
     */
    suspend fun testIdeFeed(ideFeed: UpsertIdeFeed)
}
