package circlet.completion.mentions

import circlet.gotoEverything.GotoItemDetails

/** Marks a completion item that is a predefined mention; the item's key is the mention's key. */
class PredefinedMentionDetails : GotoItemDetails
