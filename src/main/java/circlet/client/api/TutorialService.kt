/*
 * Tutorial progress API: a tutorial is completed or skipped one at a time, or a list of
 * TutorialModification is sent through applyModifications. getAllTutorials and
 * getApplicableTutorials both return ApplicableTutorial lists for a TutorialContext.
 */
package circlet.client.api

import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialContext
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface TutorialService : Api {
    object Flags : ApiFlags("tutorialService") {
        object ModificationQueue : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun applyModifications(mods: List<TutorialModification>)

    suspend fun complete(tutorial: Tutorial)

    suspend fun getAllTutorials(tutorialContext: TutorialContext): List<ApplicableTutorial>

    suspend fun getApplicableTutorials(tutorialContext: TutorialContext): List<ApplicableTutorial>

    suspend fun skip(tutorial: Tutorial)
}
