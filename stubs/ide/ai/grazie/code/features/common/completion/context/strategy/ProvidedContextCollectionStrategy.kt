// Stand-in for Grazie's built-in strategies (ai.grazie, not available): holds the providers a strategy factory was given.
package ai.grazie.code.features.common.completion.context.strategy

class ProvidedContextCollectionStrategy<P>(
  override val name: String,
  override val providers: List<Any>,
  val configuration: Any,
) : ContextCollectionStrategy<P>
