// Stand-in for Cloud Firestore (not served): an in-memory document store that answers collection, document, whereEqualTo and orderBy queries.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Modifier
import java.util.UUID

class FirebaseFirestore private constructor() {

    /** Collection path to its documents (id to fields), in insertion order. */
    internal val store = HashMap<String, LinkedHashMap<String, Map<String, Any?>>>()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    internal fun docs(path: String) = synchronized(store) { store[path]?.toMap() ?: emptyMap() }

    internal fun write(path: String, id: String, data: Map<String, Any?>) =
        synchronized(store) { store.getOrPut(path) { LinkedHashMap() }[id] = data }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList()
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?) = Query(firestore, path, filters + (field to plain(value)), orders)

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) =
        Query(firestore, path, filters, orders + (field to direction))

    /**
     * Answers at once from memory with a finished Task, where Firestore's Task completes later.
     * Without orderBy, documents come in write order, not by document ID as in Firestore. Ties
     * under an orderBy keep that order instead of falling back to the ID.
     */
    fun get(): Task<QuerySnapshot> {
        var found = firestore.docs(path).entries.filter { (_, data) ->
            filters.all { (field, value) -> data.containsKey(field) && byValue(data[field]) == byValue(value) } &&
                orders.all { data[it.first] != null }
        }
        // Like Firestore, a document without an ordered field is left out; the last orderBy is applied first.
        for ((field, direction) in orders.reversed()) {
            @Suppress("UNCHECKED_CAST")
            val ascending = compareBy<Map.Entry<String, Map<String, Any?>>> { byValue(it.value[field]) as Comparable<Any> }
            found = found.sortedWith(if (direction == Direction.ASCENDING) ascending else ascending.reversed())
        }
        return Tasks.forResult(QuerySnapshot(found.map {
            QueryDocumentSnapshot(DocumentReference(firestore, path, it.key), it.value)
        }))
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {

    val id get() = path.substringAfterLast('/')

    fun document() = document(UUID.randomUUID().toString().replace("-", "").take(20))

    fun document(documentPath: String) = DocumentReference(firestore, path, documentPath)

    fun add(data: Any): Task<DocumentReference> = document().let { doc -> doc.set(data).continueWith { doc } }
}

class DocumentReference internal constructor(val firestore: FirebaseFirestore, private val collectionPath: String, val id: String) {

    val path get() = "$collectionPath/$id"

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(this, firestore.docs(collectionPath)[id]))

    fun set(data: Any): Task<Void> {
        firestore.write(collectionPath, id, toMap(data))
        return Tasks.forResult(null)
    }
}

open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val values: Map<String, Any?>?) {

    val id get() = reference.id

    val data get() = values

    fun exists() = values != null

    fun get(field: String) = values?.get(field)

    fun getString(field: String) = get(field) as String?

    fun <T> toObject(valueType: Class<T>): T? = values?.let { toBean(it, valueType) }
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, values: Map<String, Any?>) :
    DocumentSnapshot(reference, values)

class QuerySnapshot internal constructor(private val snapshots: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = snapshots

    val isEmpty get() = snapshots.isEmpty()

    fun size() = snapshots.size

    fun <T> toObjects(clazz: Class<T>) = snapshots.mapNotNull { it.toObject(clazz) }

    override fun iterator() = snapshots.iterator()
}

// Like Firestore, numbers compare by value, whether Long or Double.
private fun byValue(value: Any?) = if (value is Number) value.toDouble() else value

// Values are stored as Firestore stores them: whole numbers as Long, other numbers as Double, objects as maps.
private fun plain(value: Any?): Any? = when (value) {
    null, is String, is Boolean, is Long, is Double -> value
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is Map<*, *> -> value.entries.associate { it.key.toString() to plain(it.value) }
    is Collection<*> -> value.map(::plain)
    is Array<*> -> value.map(::plain)
    is Enum<*> -> value.name
    else -> toMap(value)
}

private fun fields(type: Class<*>) = generateSequence(type) { it.superclass }.takeWhile { it != Any::class.java }
    .flatMap { it.declaredFields.asSequence() }
    .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
    .onEach { it.isAccessible = true }

@Suppress("UNCHECKED_CAST")
private fun toMap(data: Any): Map<String, Any?> =
    if (data is Map<*, *>) plain(data) as Map<String, Any?> else fields(data.javaClass).associate { it.name to plain(it.get(data)) }

// Needs a no-argument constructor, as Firestore does; fields missing from the map keep their defaults.
private fun <T> toBean(values: Map<String, Any?>, type: Class<T>): T {
    val bean = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    for (field in fields(type)) {
        if (values.containsKey(field.name)) field.set(bean, convert(values[field.name], field.type))
    }
    return bean
}

@Suppress("UNCHECKED_CAST")
private fun convert(value: Any?, type: Class<*>): Any? = when {
    value is Number -> when (type.kotlin.javaObjectType) {
        Int::class.javaObjectType -> value.toInt()
        Long::class.javaObjectType -> value.toLong()
        Float::class.javaObjectType -> value.toFloat()
        Double::class.javaObjectType -> value.toDouble()
        else -> value
    }
    value is String && type.isEnum -> type.enumConstants.first { (it as Enum<*>).name == value }
    value is Map<*, *> && !Map::class.java.isAssignableFrom(type) -> toBean(value as Map<String, Any?>, type)
    else -> value
}
