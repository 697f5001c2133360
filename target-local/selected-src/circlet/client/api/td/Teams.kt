package circlet.client.api.td

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamStats
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch

interface Teams : Api {
    object Flags : ApiFlags("teams") {
        object TeamsSyncApi : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun archive(id: String): List<Ref<TD_Team>>

    suspend fun batchRestore(ids: List<String>): List<Ref<TD_Team>>

    suspend fun cancelDisbanding(id: String)

    suspend fun create(name: String, description: String?, emails: Array<String>?, parentId: String?, defaultManager: String?, customFieldValues: List<CustomFieldInputValue>?, externalId: String?): Ref<TD_Team>

    suspend fun disband(id: String): List<Ref<TD_Team>>

    suspend fun findById(id: TeamIdentifier): Ref<TD_Team>?

    suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<Ref<TD_Team>>

    suspend fun getTeamStats(teamIds: List<String>): List<TD_TeamStats>

    suspend fun query(batchInfo: BatchInfo, query: String, withArchived: Boolean): Batch<Ref<TD_Team>>

    suspend fun queryDirectMembers(batchInfo: BatchInfo, query: String, id: String): Batch<Ref<TD_MemberProfile>>

    suspend fun restore(id: String): Ref<TD_Team>

    suspend fun update(id: String, name: KOption<String>, description: KOption<String?>, emails: Array<String>?, parentId: KOption<String?>, defaultManager: KOption<String?>, customFieldValues: List<CustomFieldInputValue>?, externalId: KOption<String?>): Ref<TD_Team>
}
