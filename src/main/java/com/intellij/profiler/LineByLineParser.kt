/*
 * The sink that FileReader feeds with lines.
 */
package com.intellij.profiler

/**
 * A parser that is fed a text file line by line.
 */
abstract class LineByLineParser {
  abstract fun consumeLine(line: String)
}
