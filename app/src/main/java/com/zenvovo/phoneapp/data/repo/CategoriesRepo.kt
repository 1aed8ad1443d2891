/*
 * Every call decodes the whole stored list with Gson. Changes are made on the list in memory and
 * written back as a single JSON string.
 */
package com.zenvovo.phoneapp.data.repo

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvovo.phoneapp.data.model.Categories
import utils.prefs

/** The user's categories of call backgrounds, kept as JSON under the setting "CATEGORIES". */
class CategoriesRepo(private val context: Context) {

    fun getAll(): List<Categories> {
        // With nothing stored yet, the result is an empty list.
        val json = context.prefs().getString(KEY, null) ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<Categories>>() {}.type)
    }

    fun get(name: String): Categories? = getAll().firstOrNull { it.category_name == name }

    /**
     * Removes any category with the same name and appends the new one as CAT_USER, so saving an
     * existing name moves it to the end of the list.
     */
    fun save(name: String, urls: List<String>) =
        write(getAll().filter { it.category_name != name } + Categories("CAT_USER", name, urls))

    fun delete(name: String) = write(getAll().filter { it.category_name != name })

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    private fun write(list: List<Categories>) = context.prefs().edit().putString(KEY, Gson().toJson(list)).apply()

    companion object {
        private const val KEY = "CATEGORIES"
    }
}
