package circlet.m2.contacts.type

import circlet.client.api.ChannelTypeA2P
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref

/**
 * The contact key of the chat with an application: the channel type and the application's id.
 */
fun applicationContactKey(app: Ref<ES_App>): String = "${ChannelTypeA2P().prefix()}:${app.id}"
