package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface ProjectSecrets : Api {
    object Flags : ApiFlags("projectSecrets") {
        object ProjectSecretReferences : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun create(bundleId: String, key: String, valueBase64: String, publicKeyId: String?, description: String?): String

    suspend fun createInDefaultBundle(project: ProjectIdentifier, key: String, valueBase64: String?, publicKeyId: String?, description: String?, secretReference: String?): String

    suspend fun createInDefaultBundleDeprecated(projectId: String, key: String, valueBase64: String, publicKeyId: String?): String

    suspend fun delete(id: String)

    suspend fun items(bundleId: String, batchInfo: BatchInfo): Batch<Ref<SecretParameterRecord>>

    suspend fun itemsInDefaultBundle(project: ProjectIdentifier, batchInfo: BatchInfo): Batch<Ref<SecretParameterRecord>>

    suspend fun itemsInDefaultBundleDeprecated(projectId: String, batchInfo: BatchInfo): Batch<Ref<SecretParameterRecord>>

    suspend fun update(id: String, valueBase64: String?, publicKeyId: String?, description: String?, secretReference: String?)
}
