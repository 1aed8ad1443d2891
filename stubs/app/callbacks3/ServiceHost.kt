// Stand-in for an unidentified library's service binding (its client and its connection); only their types are used.
package app.callbacks3

class ServiceHost {
    interface Client

    interface Connection
}
