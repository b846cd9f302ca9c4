/*
 * A callback that takes a View, for code that must act on a supplied view.
 */
package app.ui.pullrefresh;

import android.view.View;

public abstract interface ViewConsumer {
   public abstract void accept(View view);
}
