package circlet.client

import circlet.client.api.M2

/**
 * The chat API as the screens use it: every call goes to the wrapped [M2].
 */
class M2Ex(private val m2: M2) : M2 by m2
