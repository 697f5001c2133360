package circlet.m2

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The workspace's chat indicator view model. The workspace creates it; nothing in the tree reads
 * a member of it yet.
 */
class ChatIndicatorVm(override val lifetime: Lifetime, val client: KCircletClient, val meID: String) : Lifetimed
