package overlays

import androidx.fragment.app.Fragment

/** A screen laid over another whose app bar moves it (ConfigDispatchFunction kind 1); not in this app. */
open class OverlayFragment : Fragment()
