/*
 * Builds a SavedMessages proxy over this service with the saved-message decorators.
 */
package circlet.client.api.impl

import circlet.client.api.savedMessages.SavedMessages
import circlet.platform.client.ApiService

fun ApiService.savedMessages(): SavedMessages = SavedMessagesProxy(this, SavedMessagesApiDecorators)
