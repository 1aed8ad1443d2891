// Stand-in for an unidentified library's key/value cache interface that TextUtils2 implements.
package B3

import y3.n_2

interface c_2 {
    fun g(ko: String, value: n_2)

    fun get(ko: String): n_2?
}
