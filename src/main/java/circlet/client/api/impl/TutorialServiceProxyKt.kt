/*
 * Extension that returns a TutorialService client built from this ApiService and
 * TutorialServiceApiDecorators.
 */
@file:JvmName("TutorialServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.TutorialService
import circlet.platform.client.ApiService

fun ApiService.tutorialService(): TutorialService = TutorialServiceProxy(
    this,
    TutorialServiceApiDecorators
)
