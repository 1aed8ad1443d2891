// Stand-in for an unidentified library's result handler (ActionRunnable kind 2 posts a result to it).
package tasks

import results.ResultData

fun interface ResultHandler {
    fun handle(result: ResultData?)
}
