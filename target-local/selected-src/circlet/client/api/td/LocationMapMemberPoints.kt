package circlet.client.api.td

import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberInLocationMap
import circlet.platform.api.Api
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface LocationMapMemberPoints : Api {
    suspend fun createMemberLocationPoint(memberLocationId: String, x: Int, y: Int, mapId: String): Ref<TD_LocationMapPoint>

    suspend fun deleteMemberLocationPoint(locationPointId: String, delete: Boolean)

    suspend fun locationMapMembers(batchInfo: BatchInfo, locationId: String, includeUnmarked: Boolean): Batch<TD_MemberInLocationMap>

    suspend fun updateMemberLocationPoint(locationPointId: String, x: Int?, y: Int?): Ref<TD_LocationMapPoint>
}
