// Stand-in for an unidentified library interface that TextUtils2 implements; no member of it is used.
package ud

interface a_2
