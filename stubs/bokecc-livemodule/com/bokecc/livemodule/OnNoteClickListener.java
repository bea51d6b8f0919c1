/* Stand-in for the CC live UI module (com.bokecc.livemodule), not served by any registry:
 * told when the note button of a room layout is tapped. */
package com.bokecc.livemodule;

import android.view.View;

public interface OnNoteClickListener {
    void onClick(View v);
}
