// Stand-in for kotlin-stdlib's internal TransformingSequence; it forwards to the real Sequence.map.
package jf

class s_2<T, R>(sequence: Sequence<T>, transformer: (T) -> R) : Sequence<R> by sequence.map(transformer)
