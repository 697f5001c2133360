/*
 * Runs an Action and lists an application's CommandDetail commands.
 */
package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationsMC : Api {
    suspend fun executeAction(action: Action): ApplicationExecutionResult

    suspend fun listCommands(application: String): List<CommandDetail>
}
