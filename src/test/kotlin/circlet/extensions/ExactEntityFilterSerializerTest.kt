/*
 * Signs in against ChannelMessagesTestSupport with a projects stub and one shared channel, then
 * creates a project. For the project, chat and member serializers, the test turns a ref into a
 * string with serializeRef and back into a filter with buildFilter. It checks the title and the
 * filter for a real ref, an empty list and an unknown string.
 */
package circlet.extensions

import circlet.client.api.ChannelFilter
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileFilter
import circlet.client.api.ProjectFilter
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.projects
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import teamserver.ProjectsStub
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

// A search narrowed to one chat, member or project is kept as its entity's serialized ref and built back from it.
class ExactEntityFilterSerializerTest {
    @Test
    fun `a filter built back from its serialized ref narrows to the same entity, and no ref or a gone one to the whole area`() = ChannelMessagesTestSupport().use { s ->
        ProjectsStub(s.server, s.profiles).register()
        // The channel's name, "general", becomes the chat filter's title.
        s.m2.sharedChannel("c1", "general")
        onUi {
            val ws = s.signIn()
            val arena = ws.client.arena
            // createProject returns the project's ref, and !! fails the test if there is none.
            val projectRef = ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")!!

            val projects = ProjectFilterSerializer(ProjectFilter::class)
            val projectFilter = projects.buildFilter(listOf(projects.serializeRef(projectRef)), ws)!!
            // The title is the project's name, and the filter holds the same ref that was
            // serialized.
            assertEquals(Triple("Acme", 8388608, ProjectFilter(projectRef)), Triple(projectFilter.title, projectFilter.weight, projectFilter.filter))
            assertEquals(ProjectFilter(), projects.buildFilter(emptyList(), ws)!!.filter)
            // An unknown ref string gives the unscoped ProjectFilter, the same as an empty list,
            // not null.
            assertEquals(ProjectFilter(), projects.buildFilter(listOf("gone"), ws)!!.filter)

            val chats = ChannelFilterSerializer(ChannelFilter::class)
            // The chat ref lives in the current member's contacts arena.
            val chatRef = Ref<ChatContactRecord>("c1", ChatContactsArena.id(s.me), arena)
            val chatFilter = chats.buildFilter(listOf(chats.serializeRef(chatRef)), ws)!!
            assertEquals(Pair("general", ChannelFilter(chatRef)), Pair(chatFilter.title, chatFilter.filter))
            // With no ref, the chat filter is titled "Messages" and its ref is null.
            assertEquals(Pair("Messages", ChannelFilter(null)), chats.buildFilter(emptyList(), ws)!!.let { it.title to it.filter })

            // a member filter has no whole-area form
            val people = ProfileFilterSerializer(ProfileFilter::class)
            val meRef = Ref<TD_MemberProfile>(s.me, PeopleArena.prefix, arena)
            val meFilter = people.buildFilter(listOf(people.serializeRef(meRef)), ws)!!
            assertEquals(Pair("Current User", ProfileFilter(meRef)), Pair(meFilter.title, meFilter.filter))
            assertNull(people.buildFilter(emptyList(), ws))
        }
    }
}
