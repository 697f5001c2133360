package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/** What an application unfurls a link to. */
sealed class ApplicationUnfurlContent {
    @ApiSerializable
    data class Message(val text: String) : ApplicationUnfurlContent()
}
