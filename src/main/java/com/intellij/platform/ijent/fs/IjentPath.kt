/*
 * Represents absolute paths on the IJent machine as a root plus a list of name parts. Parsing
 * rejects NUL characters and paths without a root.
 */
package com.intellij.platform.ijent.fs

/** A path on the IJent side, written in the rules of that side's OS. */
sealed interface IjentPath {
  /**
   * Only parse can build one. Equality compares the OS and the joined string, so two paths that
   * parse to the same parts are equal.
   */
  class Absolute private constructor(private val root: String, private val parts: List<String>, val os: OS) : IjentPath {
    enum class OS(val separator: Char) { UNIX('/'), WINDOWS('\\') }

    override fun toString(): String = root + parts.joinToString(os.separator.toString())
    override fun equals(other: Any?): Boolean = other is Absolute && other.os == os && other.toString() == toString()
    override fun hashCode(): Int = toString().hashCode()

    companion object {
      private val windowsRoot = Regex("""^([A-Za-z]:)[\\/]""")

      // Windows accepts both slash kinds and rewrites the root. For example, "C:/a//./b" gives
      // root "C:\" and parts [a, b], which print as "C:\a\b". Empty parts and "." parts are
      // dropped.
      fun parse(raw: String, os: OS): IjentPathResult<Absolute> {
        if ('\u0000' in raw) return IjentPathResult.Err(raw, "NUL character in path")
        val root = when (os) {
          OS.UNIX -> if (raw.startsWith("/")) "/" else return IjentPathResult.Err(raw, "Not absolute")
          OS.WINDOWS -> windowsRoot.find(raw)?.let { it.groupValues[1] + "\\" } ?: return IjentPathResult.Err(raw, "Not absolute")
        }
        val separators = if (os == OS.UNIX) charArrayOf('/') else charArrayOf('/', '\\')
        val parts = raw.substring(root.length).split(*separators).filter { it.isNotEmpty() && it != "." }
        return IjentPathResult.Ok(Absolute(root, parts, os))
      }
    }
  }
}
