/*
 * Builds a migration failure whose description lists every configuration whose group differs from
 * the migrator's group; a null group is printed as 'null'.
 */
package com.intellij.profiler.api.configurations

class ConfigurationWithAnotherGroupCreatedException(migratorName: String,
                                                    skippedMigratorNames: List<String>,
                                                    val migratorGroup: String,
                                                    val configurationNameToGroup: List<Pair<String, String?>>
) : MigrationFailedException(migratorName, skippedMigratorNames) {
  /**
   * trimIndent strips the shared indentation, and joinToString uses its default comma-space
   * separator, giving text such as 'a' ('x'), 'b' ('null').
   */
  override val description: String = """
    The following configurations have different group than migrator ('$migratorGroup'):
    ${configurationNameToGroup.joinToString { (name, group) -> "'$name' ('$group')" }}
  """.trimIndent()
}
