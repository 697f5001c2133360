package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/** An action a user takes in an application's message (a button and the like); each kind is its own class. */
@ApiSerializable
interface Action
