// Stand-in for RxJava 2's Predicate as the merged code names it (without a type argument); it is the real io.reactivex Predicate.
package rxfunctions

interface RxPredicate : io.reactivex.functions.Predicate<Any?>
