/*
 * Tests validation of Linux kernel variables read from a temporary proc root instead of the real
 * one. variable creates a KernelVariable that accepts values up to 1 and writes its value file
 * unless the value is null. The fixer always reports an error, so nothing is ever changed, and it
 * supplies only the profiler name and the fix commands. Tests check the dialog chosen for invalid,
 * valid and unreadable values.
 */
package com.intellij.profiler.linux

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.profiler.ProfilerTestHost
import java.nio.file.Files
import kotlin.io.path.createTempDirectory
import kotlin.io.path.writeText
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertSame

class KernelVariablesTest {
  private val host = ProfilerTestHost()
  private val procRoot = createTempDirectory("proc")

  @AfterTest
  fun tearDown() {
    host.close()
    procRoot.toFile().deleteRecursively()
  }

  /**
   * The value is written with a trailing newline, the way proc files end. A value that is not an
   * integer makes toInt throw, which the later "x" case relies on.
   */
  private fun variable(name: String, value: String?) = KernelVariable(name, "1", procRoot) { it.toInt() <= 1 }.also { v ->
    if (value != null) v.path.also { Files.createDirectories(it.parent) }.writeText("$value\n")
  }

  /**
   * Both change methods call onError at once, so no variable is ever changed.
   */
  private val fixer = object : KernelVariablesFixer {
    override val profilerName = "Async"
    override fun changeVarsUntilRestart(validationResult: Map<KernelVariable, VariableValidationResult>, onSuccess: () -> Unit,
                                        onError: (String?) -> Unit, log: Logger, project: Project) = onError("not allowed here")
    override fun changeVarsPermanently(sysctlPath: String, validationResult: Map<KernelVariable, VariableValidationResult>, onSuccess: () -> Unit,
                                       onError: (String?) -> Unit, log: Logger, project: Project) = onError("not allowed here")
  }

  @Test
  fun `variables are read and a wrong value gives the fix dialog with its commands`() {
    val paranoid = variable("kernel.perf_event_paranoid", "2")
    val kptr = variable("kernel.kptr_restrict", "0")
    // paranoid is 2, which is above 1 and invalid, while kptr is 0 and valid. The result therefore
    // holds invalid variables.
    val result = assertIs<HasInvalidVariables>(ValidationResult.validate(listOf(paranoid, kptr), fixer))
    assertIs<FixDialog>(result.buildFixDialog(host.project))
    val found = listOf(paranoid, kptr).associateWith { it.validate() }
    assertEquals("2", assertIs<InvalidVariable>(found.getValue(paranoid)).value)
    // A command is produced only for the invalid variable, setting it to "1".
    assertEquals(listOf("sudo sysctl -w kernel.perf_event_paranoid=1"), fixer.commands(found))
  }

  @Test
  fun `all valid needs no dialog, an unreadable variable only gets information`() {
    assertSame(ValidationResult.AllValid, ValidationResult.validate(listOf(variable("kernel.a", "0")), fixer))
    // One value file is missing and the other holds 5, which is invalid. The dialog built from
    // this result is checked next.
    val result = ValidationResult.validate(listOf(variable("kernel.missing", null), variable("kernel.b", "5")), fixer)
    val dialog = result.buildFixDialog(host.project)!!
    // The exact class is compared, so a subclass of InfoDialog would not pass.
    assertEquals(InfoDialog::class, dialog::class)
    assertIs<CantValidateVariable>(variable("kernel.c", "x").validate())
  }
}
