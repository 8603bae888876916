/*
 * Callback that reports a tapped list row and its position.
 */
package org.briradex.paisa.aeps.kotak;

import android.view.View;

public interface RecyclerViewClickListener {

    public void onClick(View view, int position);
}
