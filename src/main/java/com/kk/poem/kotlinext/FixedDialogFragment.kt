package com.kk.poem.kotlinext

import androidx.fragment.app.DialogFragment

/**
 * Base of the module's dialogs.
 */
open class FixedDialogFragment : DialogFragment()
