@file:JvmName("StorageBlobsProxyKt")

package circlet.client.api.impl

import circlet.client.api.storage.StorageBlobs
import circlet.platform.client.ApiService

/**
 * Every call builds a new proxy, and with it repeats the version registration run by its init
 * block.
 */
public fun ApiService.storageBlobs(): StorageBlobs = StorageBlobsProxy(this, StorageBlobsApiDecorators)
