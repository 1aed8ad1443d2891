// Stand-in for RxJava 2's Consumer as the merged code names it (without a type argument); it is the real io.reactivex Consumer.
package rxfunctions

interface RxConsumer : io.reactivex.functions.Consumer<Any?>
