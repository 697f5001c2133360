package circlet.completion.references

import circlet.gotoEverything.GotoItemDetailsWithLocation
import runtime.routing.Location

/** A completion item that is a public channel, with the channel's chat location. */
class PublicChannelItemDetails(override val location: Location) : GotoItemDetailsWithLocation
