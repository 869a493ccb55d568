/*
 * Turns a view click into a handler call tagged with a fixed id, so one handler can tell many
 * views apart. The handler must be non-null, or the click throws.
 */
package app.ui.generated.callback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ClickHandler handler;
    final int id;

    public ClickListener(ClickHandler handler, int id) {
        this.handler = handler;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(id, view);
    }

    public interface ClickHandler {
        void handleClick(int id, View view);
    }
}
