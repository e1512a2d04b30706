// Stand-in for ThreeTenABP (com.jakewharton.threetenabp:threetenabp): threetenbp on the classpath carries its own time-zone rules, so init has nothing to load.
package com.jakewharton.threetenabp;

import android.content.Context;

public final class AndroidThreeTen {
    private AndroidThreeTen() {
    }

    public static void init(Context context) {
    }
}
