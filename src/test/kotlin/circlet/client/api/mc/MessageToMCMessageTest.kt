/*
 * Checks toMc, which turns a ChatMessage into the MC element tree the client draws. A Block keeps
 * its style and builds its outline, header and footer texts with fixed styles and sizes. Sections
 * and fields inherit style and size, and button actions become MC actions. A Text becomes a single
 * inline outline with no sections, and an element kind toMc does not handle throws
 * IllegalStateException.
 */
package circlet.client.api.mc

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class MessageToMCMessageTest {
    @Test
    fun `a block message becomes the client's element tree`() {
        val message = ChatMessage.Block(
            style = MessageStyle.SUCCESS,
            outline = MessageOutline(ApiIcon("bell"), "Build finished"),
            sections = listOf(
                MessageSection(
                    header = "Result",
                    elements = listOf(
                        MessageText(accessory = MessageIcon(ApiIcon("check")), content = "All tests passed"),
                        MessageFields(listOf(MessageField("Duration", "3 min"))),
                        MessageControlGroup(listOf(MessageButton("Open", MessageStyle.PRIMARY, NavigateUrlAction("https://example.org/build/1", openInNewTab = true))))
                    ),
                    footer = "CI"
                ),
                MessageDivider()
            )
        )

        val mc = message.toMc()

        assertEquals(MessageStyle.SUCCESS, mc.style)
        // The outline's icon and text both take PRIMARY style, and the text SMALL size, even
        // though the message itself is SUCCESS.
        assertEquals(
            MCOutlineLegacy(
                MCIcon("bell", MessageStyle.PRIMARY).toMCElement(),
                MCText("Build finished", true, null, MessageStyle.PRIMARY, MessageTextSize.SMALL)
            ),
            mc.outline
        )
        // Each converted section is wrapped and its content sits in details, hence the casts.
        val section = mc.sections[0].details as MCSection
        // a section without its own style takes the message's
        assertEquals(MessageStyle.SUCCESS, section.style)
        // Headers come out PRIMARY and LARGE, footers SECONDARY and SMALL.
        assertEquals(MCText("Result", true, null, MessageStyle.PRIMARY, MessageTextSize.LARGE), section.header)
        assertEquals(MCText("CI", true, null, MessageStyle.SECONDARY, MessageTextSize.SMALL), section.footer)
        // The accessory icon goes into the text's third argument with no style, and the text
        // itself has neither style nor size set.
        assertEquals(
            MCText("All tests passed", true, MCIcon("check", null).toMCElement(), null, null),
            section.elements[0].details
        )
        // field texts take the section's text size, REGULAR by default
        val fields = section.elements[1].details as MCFields
        assertEquals(MCText("Duration", true, null, MessageStyle.PRIMARY, MessageTextSize.REGULAR), fields.fields[0].first.details)
        val button = (section.elements[2].details as MCGroup).elements[0].details as MCButton
        // A navigate URL action becomes a client-side action named "navigate-url", and
        // openInNewTab = true comes through as the last argument of its context.
        assertEquals(MCAction.clientSide("navigate-url", MCClientSideAction(NavigateUrlActionContext("https://example.org/build/1", false, true))), button.action)
        // A MessageDivider becomes an MCDivider placed directly as the section's details, not
        // inside an MCSection.
        assertEquals(MCDivider(), mc.sections[1].details)
    }

    @Test
    fun `a text message becomes one extended inline text`() {
        val mc = ChatMessage.Text("hello").toMc()

        assertEquals(MessageStyle.PRIMARY, mc.style)
        // A plain text uses MCOutlineV2 instead of MCOutlineLegacy, and the message style defaults
        // to PRIMARY.
        assertEquals(MCOutlineV2(listOf(MCInlineText("hello", true, MessageStyle.PRIMARY).toMCInlineElement())), mc.outline)
        assertEquals(emptyList(), mc.sections)
    }

    @Test
    fun `a post action goes back to the server with its payload`() {
        // Nulls for style, outline, header and footer show that a block and a section with none of
        // them still convert.
        val message = ChatMessage.Block(null, null, listOf(MessageSection(null, listOf(MessageControlGroup(listOf(MessageButton("Retry", null, PostMessageAction("retry", "{\"build\":1}"))))), null)))

        val group = (message.toMc().sections[0].details as MCSection).elements[0].details as MCGroup
        // A post action keeps its id and payload string unchanged and has no client-side part.
        assertEquals(MCAction("retry", "{\"build\":1}", null), (group.elements[0].details as MCButton).action)
    }

    @Test
    fun `an element kind the client cannot draw is refused`() {
        // An anonymous MessageSectionElement matches none of the kinds toMc handles.
        val unknown = object : MessageSectionElement {}

        // The unknown element is given directly as a section, so the refusal happens while
        // sections are converted.
        assertFailsWith<IllegalStateException> { ChatMessage.Block(null, null, listOf(unknown)).toMc() }
    }
}
