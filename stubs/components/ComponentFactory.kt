// Stand-in for firebase-components' ComponentFactory as the merged code names it (without a type argument); it is the real one.
package components

interface ComponentFactory : com.google.firebase.components.ComponentFactory<Any?>

typealias ComponentContainer = com.google.firebase.components.ComponentContainer
