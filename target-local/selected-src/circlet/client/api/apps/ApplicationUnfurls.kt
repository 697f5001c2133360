package circlet.client.api.apps

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api

interface ApplicationUnfurls : Api {
    suspend fun authorizeUnfurlDomains(application: ApplicationIdentifier, domains: List<String>, approve: Boolean)

    suspend fun authorizeUnfurlPatterns(application: ApplicationIdentifier, patterns: List<String>, approve: Boolean)

    suspend fun getUnfurlDomains(application: ApplicationIdentifier): List<ApplicationUnfurlDomain>

    suspend fun getUnfurlPatterns(application: ApplicationIdentifier): List<ApplicationUnfurlPattern>

    suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem>

    suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<PostUnfurlContentResult>

    suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message)

    suspend fun resetExternalAuthRequests(userId: ProfileIdentifier)

    suspend fun updateUnfurlDomains(domains: List<String>)

    suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>)
}
