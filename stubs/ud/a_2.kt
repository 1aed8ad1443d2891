// Stand-in for an unidentified library interface that R8 merged into TextUtils2; no member of it is used.
package ud

interface a_2
