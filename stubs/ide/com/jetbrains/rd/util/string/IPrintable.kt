// Stand-in for the rd protocol's IPrintable (com.jetbrains.rd, not available): a model value that can print itself.
package com.jetbrains.rd.util.string

interface IPrintable {
  fun print(printer: StringBuilder) { printer.append(toString()) }
}
