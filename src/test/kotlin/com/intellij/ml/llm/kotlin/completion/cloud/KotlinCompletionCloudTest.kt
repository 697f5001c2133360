/*
 * Tests the Kotlin cloud-completion wiring. Each KotlinCollectors entry creates, per
 * CloudCompletionRequest, a context collection strategy bound to that request's project, or none
 * at all. Every entry also exposes an id taken from the collector it delegates to.
 * KotlinExperimentConnector is checked to map a language to one fixed experiment record.
 */
package com.intellij.ml.llm.kotlin.completion.cloud

import ai.grazie.code.features.common.completion.context.strategy.ProvidedContextCollectionStrategy
import ai.grazie.code.features.kotlin.completion.context.strategy.KotlinImportedDeclarationsStrategyConfiguration
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.experiments.CommonExperiments
import com.intellij.ml.llm.completion.cloud.experiments.RawAIExperimentData
import com.intellij.ml.llm.kotlin.completion.cloud.codeEngine.IJKotlinPackageProvider
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class KotlinCompletionCloudTest {
  @Test
  fun `a Kotlin collector builds its strategy per request, for the request's project, asked through its entry`() = runBlocking<Unit> {
    ApplicationImpl(isUnitTestMode = true)
    val project = ProjectImpl("demo", null)
    val strategy = KotlinCollectors.Imported.createStrategy(CloudCompletionRequest(project, "file:///demo/A.kt"))
    // The File entry yields no strategy. Imported yields a provided-context strategy whose
    // configuration caps files per request at 50 and whose single package provider holds the
    // request's project.
    assertEquals(null, KotlinCollectors.File.createStrategy(CloudCompletionRequest(project, "file:///demo/A.kt")))
    val provided = assertIs<ProvidedContextCollectionStrategy<*>>(strategy)
    assertEquals(50, assertIs<KotlinImportedDeclarationsStrategyConfiguration>(provided.configuration).maxFilesPerRequest)
    assertEquals(project, provided.providers.filterIsInstance<IJKotlinPackageProvider>().single().project)
  }

  @Test
  fun `every Kotlin collector has its own id, taken from the collector it delegates to`() {
    val ids = KotlinCollectors.entries.map { it.id }
    // Comparing the list size with the set size catches any id shared by two entries.
    assertEquals(ids.size, ids.toSet().size)
    assertEquals("PackagePublicAndImportedDeclarations", KotlinCollectors.PublicAndImported.id)
    assertEquals("IouFileAndPackagePublicAndImportedDeclarations", KotlinCollectors.IouPublicAndImported.id)
  }

  @Test
  fun `the experiment connector puts every user into release 2025_1 with both filter models`() {
    // The connector returns exactly one record for the language. Because this is list equality,
    // every field (including the true flag and 1.0) and the order of the two filter-model
    // experiments must match.
    assertEquals(
      listOf(RawAIExperimentData("kotlin", "2025.1", true, 1.0,
                                 listOf(CommonExperiments.JetCloudFilterModel, CommonExperiments.JetLocalFilterModelVersion2))),
      KotlinExperimentConnector().connect("kotlin"),
    )
  }
}
