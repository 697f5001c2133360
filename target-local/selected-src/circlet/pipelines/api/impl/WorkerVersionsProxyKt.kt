@file:JvmName("WorkerVersionsProxyKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.WorkerVersions
import circlet.platform.client.ApiService

/**
 * Builds a new WorkerVersionsProxy on every call, wired to the shared WorkerVersionsApiDecorators.
 */
fun ApiService.workerVersions(): WorkerVersions {
    return WorkerVersionsProxy(this, WorkerVersionsApiDecorators)
}
