/*
 * A ChatPermissions answers for an action from two sets, the permitted and the supported ones.
 * check gives null for an unsupported action unless includeUnsupported is set, and then it gives
 * both flags false. require throws ChannelPermissionDeniedException, carrying the action, only
 * when a supported action is not permitted; an unsupported action passes.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ChatPermissionsTest {
    /**
     * ViewMessages is supported and permitted, SendMessages is supported but refused, and every
     * other action is unsupported.
     */
    private val readOnly = ChatPermissions(
        permitted = setOf(ChannelAction.ViewMessages),
        supported = setOf(ChannelAction.ViewMessages, ChannelAction.SendMessages)
    )

    @Test
    fun `a supported action is permitted or refused, an unsupported one gives no answer unless asked`() {
        assertEquals(true, readOnly.check(ChannelAction.ViewMessages)?.permitted)
        assertEquals(false, readOnly.check(ChannelAction.SendMessages)?.permitted)
        // the message views fall back to their own defaults on null
        assertNull(readOnly.check(ChannelAction.AddReactions))
        val unsupported = readOnly.check(ChannelAction.AddReactions, includeUnsupported = true)!!
        assertEquals(false, unsupported.supported)
        assertEquals(false, unsupported.permitted)
    }

    @Test
    fun `require throws only for a refused action`() {
        readOnly.require(ChannelAction.ViewMessages)
        // AdminChannel is unsupported here, so require lets it pass.
        readOnly.require(ChannelAction.AdminChannel)
        val e = assertFailsWith<ChannelPermissionDeniedException> { readOnly.require(ChannelAction.SendMessages) }
        assertTrue(e.action == ChannelAction.SendMessages)
    }
}
