package circlet.client.api

import circlet.client.api.search.SearchExpression
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Entry points for go-to search over profiles, emails, teams, channels and recents.
 * Batch-returning calls page through results via BatchInfo. Calls marked with ApiFlagAnnotation
 * are tied to the flags in Flags below.
 */
interface FindEverything : Api {
    /**
     * exactMatch is nullable here, unlike in gotoProfile, so callers may pass null as well as true
     * or false.
     */
    suspend fun gotoProfiles(batchInfo: BatchInfo, query: String, starredIfEmpty: Boolean = false, exactMatch: Boolean? = false, orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER) : Batch<GoToEverythingProfileData>?

    @ApiFlagAnnotation(Flags.ProfilesFTS::class)
    suspend fun gotoProfile(batchInfo: BatchInfo, query: String, excludeMe: Boolean = false, starredIfEmpty: Boolean = false, exactMatch: Boolean = false, orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER) : Batch<GoToEverythingProfileData>?

    @ApiFlagAnnotation(Flags.ProfilesFTS::class)
    suspend fun profiles(batchInfo: BatchInfo, query: String, expression: SearchExpression? = null, starredIfEmpty: Boolean = false, exactMatch: Boolean = false): Batch<GoToProfileData>?

    suspend fun emails(batchInfo: BatchInfo, query: String): Batch<GoToProfileEmailData>?

    @ApiFlagAnnotation(Flags.ProfilesFTS::class)
    suspend fun gotoEmails(batchInfo: BatchInfo, query: String, excludeMe: Boolean = false): Batch<GoToProfileEmailData>?

    suspend fun gotoTeams(batchInfo: BatchInfo, query: String, starredIfEmpty: Boolean = true, exactMatch: Boolean? = false): Batch<GoToEverythingTeamData>?

    suspend fun findTeams(batchInfo: BatchInfo, query: String, starredIfEmpty: Boolean = true, exactMatch: Boolean? = false): Batch<GoToEverythingTeamData>?

    @Deprecated(message = "Left for compatibility. Use `FullTextSearch.search` instead")
    suspend fun findChannels(batchInfo: BatchInfo, query: String, settings: GoToChannelsQuerySettings): Batch<GoToChannelDataMatch>?

    suspend fun chatRecentPublicChannels(batchInfo: BatchInfo, query: String): Batch<GoToEverythingChannelData>?

    suspend fun recents(batchInfo: BatchInfo, unreadOnly: Boolean): Batch<GoToEverythingChannelReaderData>?

    @Deprecated(message = "Left for compatibility use `all` instead")
    suspend fun options(types: List<GotoTypeBatchInfo>, query: String, explicitContext: GotoContext?, implicitContext: GotoContext?, batchSize: Int): List<GotoBatchWithTag>?

    suspend fun all(types: List<GotoType>, query: String, explicitContext: GotoContext?, implicitContext: GotoContext?, batchSize: Int): List<GotoBatchWithTag>?

    suspend fun optionTags(): List<GoToTag>?

    @ApiFlagAnnotation(Flags.SectionedGoto::class)
    suspend fun optionTagsSections(): List<GoToTagSectioned>?

    object Flags : ApiFlags("goto") {
        // Flag numbers must stay unique within the "goto" group. The third argument ties each flag
        // to an on-premise version.
        object SectionedGoto : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // Gates gotoProfile, profiles and gotoEmails, which are annotated with this flag.
        object ProfilesFTS : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
