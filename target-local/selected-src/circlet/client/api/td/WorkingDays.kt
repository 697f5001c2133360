package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface WorkingDays : Api {
    suspend fun allWorkingDays(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>, since: KotlinXDate?, till: KotlinXDate?): Batch<TD_ProfileWorkingDays>

    suspend fun createWorkingDays(profile: ProfileIdentifier, dateStart: KotlinXDate?, dateEnd: KotlinXDate?, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays

    suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String)

    suspend fun updateWorkingDays(profile: ProfileIdentifier, workingDaysId: String, dateStart: KOption<KotlinXDate?>, dateEnd: KOption<KotlinXDate?>, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays

    suspend fun workingDays(profile: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_WorkingDays>
}
