package circlet.client.api

import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface Absence : Api {
    suspend fun absenceById(id: String): Ref<AbsenceRecord>?

    suspend fun absenceReasonById(id: String): Ref<AbsenceReasonRecord>?

    suspend fun absenceReasons(withArchived: Boolean): List<Ref<AbsenceReasonRecord>>

    suspend fun absences(info: BatchInfo, member: String?, members: List<String>?, location: String?, team: String?, since: KotlinXDate?, till: KotlinXDate?, viewMode: AbsenceListMode, reason: String?): Batch<Ref<AbsenceRecord>>

    suspend fun alterAbsence(id: String?, member: String?, reason: String?, description: String?, location: KOption<String?>, since: KotlinXDate?, till: KotlinXDate?, available: Boolean, icon: String?, customFieldValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord>

    suspend fun alterAbsenceReason(id: String?, name: String, description: String, defaultAvailability: Boolean, approvalRequired: Boolean, icon: String?, category: String?): Ref<AbsenceReasonRecord>

    suspend fun approveAbsence(id: String, approve: Boolean)

    suspend fun createAbsence(member: String, reason: String, description: String, location: KOption<String?>, since: KotlinXDate, till: KotlinXDate, available: Boolean, icon: String, customFieldValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord>

    suspend fun createAbsenceReason(name: String, description: String, defaultAvailability: Boolean, approvalRequired: Boolean, icon: String?, category: String?): Ref<AbsenceReasonRecord>

    suspend fun deleteAbsence(id: String, delete: Boolean)

    suspend fun deleteAbsenceApprove(id: String)

    suspend fun deleteAbsenceReason(id: String, delete: Boolean)

    suspend fun memberAbsences(member: String): List<Ref<AbsenceRecord>>

    suspend fun updateAbsence(id: String, member: String?, reason: String?, description: String?, location: KOption<String?>, since: KotlinXDate?, till: KotlinXDate?, available: Boolean, icon: String?, customFieldValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord>

    suspend fun updateAbsenceReason(id: String, name: String, description: String, defaultAvailability: Boolean, approvalRequired: Boolean, icon: String?, category: String?): Ref<AbsenceReasonRecord>
}
