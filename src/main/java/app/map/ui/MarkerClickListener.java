/*
 * Click handler for a BubbleInfoWindow's views. Kind 0 passes the window's contact id to its
 * selectListener and then closes the window. Any other kind only closes it.
 */
package app.map.ui;

import android.view.View;

import app.safety.Contact;

public final class MarkerClickListener implements View.OnClickListener {
    public final int kind;
    public final BubbleInfoWindow window;

    public MarkerClickListener(BubbleInfoWindow bubbleInfoWindow, int kind) {
        this.kind = kind;
        this.window = bubbleInfoWindow;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                BubbleInfoWindow bubbleInfoWindow = this.window;
                Contact contact = bubbleInfoWindow.marker;
                bubbleInfoWindow.selectListener.accept(contact.id);
                bubbleInfoWindow.close();
                return;
            default:
                this.window.close();
                return;
        }
    }
}
