// Stand-in for an unidentified library listener; only its type is used.
package C5

interface b_2
