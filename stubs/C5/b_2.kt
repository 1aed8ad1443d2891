// Stand-in for an unidentified obfuscated library listener; only its type is used.
package C5

interface b_2
