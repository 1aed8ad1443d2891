/*
 * Turns one of several screens into a one-argument callback. The constructor fixes a target and a
 * kind number. Each call casts the target and the argument to the types that kind needs, then
 * updates that target. Nothing checks that kind and target match, so a mismatch shows up as a
 * ClassCastException on the first call.
 */
package app.callbacks

import android.content.DialogInterface
import biz.ctunes.ctunesdialer.fragments.ContactsFragment
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.zenvovo.phoneapp.data.model.QuizGame
import com.zenvovo.phoneapp.modules.dialer.activities.DialerActivityv2
import com.zenvovo.phoneapp.ui.activities.games.QuizAndGamesActivity
import app.utils.setVisible
import app.utils.hide
import utils.showToast
import unnamed.EventLogger

class ContentHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    override fun invoke(arg: Any?): Any? {
        val instance = arg
        // Kind 0 forwards a map, kind 1 fills the contact list, kind 2 reacts to a dialog, and any
        // other value loads quiz games from a Firestore result.
        when (kind) {
            0 -> {
                val target = target as MapUpdateReceiver
                val args = instance as HashMap<*, *>
                target.handleMapUpdate(args)
            }
            1 -> {
                val target = target as ContactsFragment
                val instance = instance as List<Nothing>
                // The empty view is visible exactly when the list has no items, and the same list
                // goes to the adapter even when it is empty.
                with(target.binding.emptyView) {
                    root.setVisible(instance.isEmpty())
                    with(target.contactsAdapter())
                    {
                        setItems(instance)
                    }
                }
            }
            2 -> {
                val activity = target as DialerActivityv2
                activity.apply {
                    val instance = instance as DialogInterface
                    EventLogger.logEvent("CS_MIGRATION_TURN_ON", 1)
                    // Clicking the enable button in code runs whatever handler it already has; the
                    // ?. calls skip the click when binding or enableButton is null.
                    binding?.enableButton?.callOnClick()
                }
            }
            else -> {
                val activity = target as QuizAndGamesActivity
                activity.apply {
                    val data = instance as QuerySnapshot?
                    binding.loadingView.loadingLayout.hide()
                    // A null snapshot and a snapshot with no readable game end the same way: the
                    // loading view is hidden, a toast is shown and the activity finishes.
                    if (data != null) {
                        val games = mutableListOf<QuizGame>()
                        val viewSnapshot = data.documents
                        // The list is sized from the snapshot's documents and filled in their
                        // order.
                        val documents = ArrayList<DocumentSnapshot>(viewSnapshot.size)
                        for (document in viewSnapshot) {
                            documents.add(
                                document
                            )
                        }
                        for (document in documents) {
                            // Documents that give no object are skipped rather than failing the
                            // whole load.
                            val game = document.toObject(QuizGame::class.java)
                            if (game != null) {
                                games.add(game)
                            }
                        }
                        if (games.isEmpty()) {
                            binding.loadingView.loadingLayout.hide()
                            showToast("Unable to load Quiz and Games")
                            finish()
                        } else {
                            // The adapter only ever receives a non-empty list.
                            quizListAdapter.submitList(games)
                        }
                    } else {
                        binding.loadingView.loadingLayout.hide()
                        showToast("Unable to load Quiz and Games")
                        finish()
                    }
                }
            }
        }
        // Every branch returns Unit, so callers never get a value back.
        return Unit
    }
}
