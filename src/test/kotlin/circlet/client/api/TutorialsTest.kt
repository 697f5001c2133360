/*
 * Checks tutorial progress with a registered TutorialStub. A context names one tutorial, which
 * stays applicable until it is completed or skipped. The full list reports completed and skipped
 * flags for every tutorial.
 */
package circlet.client.api

import circlet.client.api.impl.tutorialService
import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialContext
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import teamserver.TutorialStub

class TutorialsTest {
    @Test
    fun `a tutorial is applicable until completed or skipped, and all tutorials show their state`() = onUi {
        ApiStubs().use { stubs ->
            TutorialStub(stubs.sc.server).register()
            stubs.connected()
            val api = stubs.api.tutorialService()
            val chats = TutorialContext(Tutorial.CHATS, null)
            assertEquals(listOf(ApplicableTutorial(Tutorial.CHATS, completed = false, skipped = false)), api.getApplicableTutorials(chats))

            api.complete(Tutorial.CHATS)
            api.skip(Tutorial.DOCUMENTS)
            // Completing the chats tutorial removes it from the applicable list for its context.
            assertEquals(emptyList(), api.getApplicableTutorials(chats))
            // The full list covers all tutorials whatever the context, each with its own completed
            // and skipped flags.
            assertEquals(
                listOf(ApplicableTutorial(Tutorial.CHATS, true, false), ApplicableTutorial(Tutorial.DOCUMENTS, false, true), ApplicableTutorial(Tutorial.PROJECTS, false, false)),
                api.getAllTutorials(TutorialContext(Tutorial.PROJECTS, "ABC"))
            )
        }
    }
}
