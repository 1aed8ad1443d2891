// Stand-in for the value type of an unidentified library's key/value cache (see B3.c_2); no member of it is used.
package y3

class n_2
