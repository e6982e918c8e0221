/*
 * An empty DialogFragment subclass that adds no behaviour of its own.
 */
package com.widget.Dialog;

import android.support.v4.app.DialogFragment;

public class BaseFragmentDialog extends DialogFragment {

}
