package runtime.text

fun <TBuilder, TReplacement> formatTemplate(
	template: String,
	replacementBuilder: (ReplacementBuilder<TReplacement>) -> Unit,
	builder: TBuilder,
	addReplacement: TBuilder.(TReplacement) -> Unit,
	addPart: TBuilder.(String) -> Unit
) {
	val replacementsBuilder = ReplacementBuilder<TReplacement>()
	replacementBuilder(replacementsBuilder)
	formatTemplate(template, replacementsBuilder.replacements, builder, addReplacement, addPart)
}

private fun <TBuilder, TReplacement> formatTemplate(
	template: String,
	replacements: Map<String, TReplacement>,
	builder: TBuilder,
	addReplacement: TBuilder.(TReplacement) -> Unit,
	addPart: TBuilder.(String) -> Unit
) {
	val parts = getTemplateParts(template)

	parts.forEach { part ->
		if (part.startsWith("{") && part.endsWith("}")) {
			// "{}" looks up the empty key.
			val key = part.drop(1).dropLast(1)
			val replacement = replacements[key]
			// Placeholders with no replacement stay in the output unchanged, braces included.
			if (replacement != null) builder.addReplacement(replacement)
			else builder.addPart(part)
		} else {
			builder.addPart(part)
		}
	}
}

fun String.formatTemplate(builder: (ReplacementBuilder<String>) -> Unit): String {
	val resultBuilder = StringBuilder()
	formatTemplate(this, builder, resultBuilder, { str -> append(str) }, { str -> append(str) })
	return resultBuilder.toString()
}

fun String.formatTemplate(vararg replacements: Pair<String, String>): String {
	val resultBuilder = StringBuilder()
	// With duplicate keys, toMap keeps the last pair.
	formatTemplate(this, replacements.toMap(), resultBuilder, { str -> append(str) }, { str -> append(str) })
	return resultBuilder.toString()
}

/**
 * Splits "a{x}b" into "a", "{x}", "b". Every '{' starts a new part, so "{x}" yields a leading "",
 * and "{a{b}" yields "{a" as plain text. A stray '}' closes the current part as text.
 */
private fun getTemplateParts(template: String): List<String> {
	val parts = ArrayList<String>()
	val currentPartBuilder = StringBuilder()

	template.forEach {
		when (it) {
			'{' -> {
				parts.add(currentPartBuilder.toString())
				currentPartBuilder.clear()
				currentPartBuilder.append(it)
			}
			'}' -> {
				currentPartBuilder.append(it)
				parts.add(currentPartBuilder.toString())
				currentPartBuilder.clear()
			}
			else -> {
				currentPartBuilder.append(it)
			}
		}
	}

	if (currentPartBuilder.isNotEmpty()) {
		parts.add(currentPartBuilder.toString())
	}

	return parts
}
