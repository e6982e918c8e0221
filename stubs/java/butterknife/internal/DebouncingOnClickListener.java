// Stand-in for the ButterKnife 8.x runtime class butterknife.internal.DebouncingOnClickListener, as
// used by the checked-in binders: a click listener that lets one click through per main-loop pass,
// so a double tap does not run a handler twice.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean enabled = true;

    private static final Runnable ENABLE = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // posted to the main looper, not the view: a detached view would hold the runnable back
            new Handler(Looper.getMainLooper()).post(ENABLE);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
