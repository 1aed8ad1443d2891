/*
 * Filters the given contacts each time the query changes and remembers the last query.
 * results.value is set directly, so search must run on the main thread. A contact matches when its
 * number, reduced to digits and plus, contains the query, or when its name spelled as keypad
 * digits does.
 */
package com.zenvovo.phoneapp.modules.dialer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import models.Contact

/** The contacts that match the digits typed on the keypad, by number or by the letters of their keys. */
class SearchViewModel : ViewModel() {

    var searchQuery = ""
        private set

    val results = MutableLiveData<List<Any>>(emptyList())

    fun search(query: String, contacts: List<Contact>) {
        searchQuery = query
        results.value = if (query.isEmpty()) emptyList() else contacts.filter { matches(it, query) }
    }

    private fun matches(contact: Contact, query: String): Boolean {
        val digits = contact.number?.filter { it.isDigit() || it == '+' } ?: ""
        return digits.contains(query) || keys(contact.displayName).contains(query)
    }

    /**
     * Letters map to keys 2 to 9 by the index of their group, and other characters are dropped;
     * for example, "Ann" becomes 266.
     */
    private fun keys(name: String) = name.lowercase().mapNotNull { c ->
        KEYS.indexOfFirst { c in it }.takeIf { it >= 0 }?.let { '2' + it }
    }.joinToString("")

    private companion object {
        val KEYS = listOf("abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz")
    }
}
