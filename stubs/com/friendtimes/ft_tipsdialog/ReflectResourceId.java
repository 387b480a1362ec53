// Stand-in for the friendtimes resource lookup (com.friendtimes.ft_tipsdialog.ReflectResourceId), not
// the real library: finds a resource id of the app's package by name; 0 when there is none.
package com.friendtimes.ft_tipsdialog;

import android.content.Context;

public class ReflectResourceId {
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
