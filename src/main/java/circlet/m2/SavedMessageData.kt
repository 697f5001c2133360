package circlet.m2

import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageDetails

/**
 * A message's saved state: its saved message (null: the message is not saved) and that one's labels (its details).
 */
data class SavedMessageData(val savedMessage: SavedMessage?, val details: SavedMessageDetails?)
