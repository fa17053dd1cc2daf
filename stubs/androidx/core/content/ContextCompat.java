// Stand-in for androidx.core's ContextCompat, which no reachable registry serves: only getDrawable,
// on the framework's own Context.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        // No fallback for API levels below 21, unlike ContextCompat.
        return context.getDrawable(id);
    }
}
