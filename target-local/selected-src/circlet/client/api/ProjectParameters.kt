package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ProjectParameters : Api {
    suspend fun create(bundleId: String, key: String, value: String, description: String?): String

    suspend fun createInDefaultBundle(project: ProjectIdentifier, key: String, value: String, description: String?): String

    suspend fun createInDefaultBundleDeprecated(projectId: String, key: String, value: String): String

    suspend fun delete(id: String)

    suspend fun items(bundleId: String, batchInfo: BatchInfo): Batch<Ref<PlainParameterRecord>>

    suspend fun itemsInDefaultBundle(project: ProjectIdentifier, batchInfo: BatchInfo): Batch<Ref<PlainParameterRecord>>

    suspend fun itemsInDefaultBundleDeprecated(projectId: String, batchInfo: BatchInfo): Batch<Ref<PlainParameterRecord>>

    suspend fun update(id: String, value: String, description: String?)
}
