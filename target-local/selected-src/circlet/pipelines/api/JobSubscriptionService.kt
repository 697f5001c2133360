package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref

interface JobSubscriptionService : Api {
    suspend fun deleteLegacySubscriptionChannels(project: ProjectIdentifier?, jobId: String?, unsubscribedOnly: Boolean)

    suspend fun find(jobId: String, projectId: ProjectIdentifier): Ref<JobSubscription>?

    suspend fun findById(jobSubscriptionId: String): Ref<JobSubscription>?

    suspend fun subscribe(jobId: String, projectId: ProjectIdentifier): Ref<JobSubscription>

    suspend fun unsubscribe(jobId: String, projectId: ProjectIdentifier)

    suspend fun update(jobId: String, projectId: ProjectIdentifier, state: JobSubscriptionState)
}
