/*
 * Inflates one of three activity layouts, chosen by kind, and wraps its views in the matching
 * binding object. Kind 0 builds a SpeedDialBinding for ManageSpeedDialActivity, kind 1 an
 * AppIconBinding for AppIconActivity, and any other value a SubscriptionsBinding for
 * SubscriptionsActivity. host must be that activity, or the cast throws. Each required child view
 * is looked up in turn, and the first one missing stops the build with a NullPointerException
 * naming that view's resource.
 */
package app.dialer.handlers

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import base.ActivityHost
import com.google.android.material.button.MaterialButton
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ManageSpeedDialActivity
import com.zenvovo.phoneapp.ui.activities.AppIconActivity
import com.zenvovo.phoneapp.ui.activities.SubscriptionsActivity
import databinding.AppIconBinding
import databinding.IncludeBinding
import databinding.SpeedDialBinding
import databinding.SubscriptionsBinding
import functions.NoArgAction
import app.views.ViewFinder

class BindingFactory(val host: ActivityHost, val kind: Int) : NoArgAction {
    /**
     * Each branch either returns a binding or throws, so this never returns null.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val layoutInflater = (host as ManageSpeedDialActivity).layoutInflater
                // Inflating with a null parent and attachToRoot set to false returns the layout's
                // own root view unattached, and that view becomes the binding's root.
                val root = layoutInflater.inflate(R.layout.activity_manage_speed_dial, null, false)
                // The cast to a nullable RecyclerView lets a missing view reach the null check
                // below rather than failing in the cast.
                val recyclerView = ViewFinder.findChildViewById(root, R.id.m_list_speed) as RecyclerView?
                if (recyclerView != null) {
                    // The included view is passed to IncludeBinding.bind, so the included layout
                    // gets its own binding object.
                    val include = ViewFinder.findChildViewById(root, R.id.m_toolbar)
                    if (include != null) {
                        // The root is cast to LinearLayout, so the layout's top-level element must
                        // be a LinearLayout.
                        return SpeedDialBinding(
                            root as LinearLayout,
                            recyclerView,
                            IncludeBinding.bind(include)
                        )
                    }
                    val res = root.resources
                    // getResourceName turns the numeric id into its full resource name for the
                    // error message.
                    throw NullPointerException("Missing required view with ID: " + res.getResourceName(2131429031))
                }
                val res = root.resources
                throw NullPointerException("Missing required view with ID: " + res.getResourceName(R.id.m_list_speed))
            }

            1 -> {
                val layoutInflater = (host as AppIconActivity).layoutInflater
                val root = layoutInflater.inflate(R.layout.activity_app_icon, null, false)
                // Checks run in order: the inner LinearLayout, then the RecyclerView, then the
                // included view. For example, if the last two are both absent, only the
                // RecyclerView is reported.
                val rootLinear = ViewFinder.findChildViewById(root, 2131427441) as LinearLayout?
                if (rootLinear != null) {
                    val recyclerView = ViewFinder.findChildViewById(root, R.id.rv) as RecyclerView?
                    if (recyclerView != null) {
                        val include = ViewFinder.findChildViewById(root, 2131429031)
                        if (include != null) {
                            return AppIconBinding(
                                root as LinearLayout,
                                rootLinear,
                                recyclerView,
                                IncludeBinding.bind(include)
                            )
                        }
                        val res = root.resources
                        throw NullPointerException("Missing required view with ID: " + res.getResourceName(2131429031))
                    }
                    val res = root.resources
                    throw NullPointerException("Missing required view with ID: " + res.getResourceName(R.id.rv))
                }
                val res = root.resources
                throw NullPointerException("Missing required view with ID: " + res.getResourceName(2131427441))
            }

            else -> {
                // Every kind other than 0 and 1 lands here, so an unexpected value is treated as
                // the subscriptions screen.
                val layoutInflater = (host as SubscriptionsActivity).layoutInflater
                val root = layoutInflater.inflate(R.layout.activity_subscriptions, null, false)
                val rootLinear = ViewFinder.findChildViewById(root, R.id.root) as LinearLayout?
                if (rootLinear != null) {
                    // The subscribe view must be a MaterialButton when present, or this cast
                    // throws instead of reaching the null check.
                    val subscribe = ViewFinder.findChildViewById(root, R.id.subscribe) as MaterialButton?
                    if (subscribe != null) {
                        val include = ViewFinder.findChildViewById(root, 2131429031)
                        if (include != null) {
                            return SubscriptionsBinding(
                                root as LinearLayout,
                                rootLinear,
                                subscribe,
                                IncludeBinding.bind(include)
                            )
                        }
                        val res = root.resources
                        throw NullPointerException("Missing required view with ID: " + res.getResourceName(2131429031))
                    }
                    val res = root.resources
                    throw NullPointerException("Missing required view with ID: " + res.getResourceName(2131428376))
                }
                val res = root.resources
                throw NullPointerException("Missing required view with ID: " + res.getResourceName(R.id.root))
            }
        }
    }
}
