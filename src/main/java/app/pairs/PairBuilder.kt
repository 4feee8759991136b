/*
 * Singleton function object that pairs its two arguments, nulls included, in order.
 */
package app.pairs

object PairBuilder: (Any?, Any?) -> Pair<Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> {
        return Pair(first, second)
    }
}
