package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationAuthCodeFlow : Api {
    suspend fun issueRefreshTokenAndSendItToTheApp(application: ApplicationIdentifier, scope: String): ApplicationExecutionResult

    suspend fun issueUserToken(application: ApplicationIdentifier, scope: String): String

    suspend fun tryIssueUserToken(application: ApplicationIdentifier, scope: String): IssueUserTokenResult
}
