// Stand-in for kotlinx.coroutines' internal JobImpl (what Job(parent) builds); it forwards to the real Job(parent).
package mf

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class K0_2(parent: Any?) : CompletableJob by Job(parent as Job?)
