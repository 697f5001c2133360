// Stand-in for the IDE platform's SimpleStringPersistentEnumerator: strings numbered from 1 in the order first seen,
// kept one a line in a file.
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption

class SimpleStringPersistentEnumerator(private val file: Path) {
  private val values = ArrayList<String>()
  private val ids = HashMap<String, Int>()

  init {
    if (Files.exists(file)) Files.readAllLines(file).forEach { register(it) }
  }

  private fun register(value: String): Int {
    values += value
    return values.size.also { ids[value] = it }
  }

  @Synchronized
  fun enumerate(value: String): Int = ids[value] ?: register(value).also {
    Files.createDirectories(file.parent)
    Files.writeString(file, value + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND)
  }

  @Synchronized
  fun valueOf(id: Int): String? = values.getOrNull(id - 1)

  @Synchronized
  fun isEmpty(): Boolean = values.isEmpty()
}
