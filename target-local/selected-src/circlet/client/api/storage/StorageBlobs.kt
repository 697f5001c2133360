package circlet.client.api.storage

import circlet.platform.api.Api

interface StorageBlobs : Api {
    suspend fun getBlobByChecksum(algorithm: String, value: String): String?
}
