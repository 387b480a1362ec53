// Stand-in for the friendtimes dialog bookkeeping (com.friendtimes.ft_tipsdialog.FTDialogUtil), not the real
// library: only the flag saying whether one of its dialogs is up.
package com.friendtimes.ft_tipsdialog;

public class FTDialogUtil {
    private static final FTDialogUtil instance = new FTDialogUtil();
    private boolean show;

    public static FTDialogUtil getInstance() {
        return instance;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
