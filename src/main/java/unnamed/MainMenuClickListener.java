/*
 * Routes a main-menu click to one of three MainActivity view-model actions: terms of use, privacy
 * or rating, chosen by a fixed integer code.
 */
package unnamed;

import android.view.View;

import com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity;

public final class MainMenuClickListener implements View.OnClickListener{

    /**
     * The ui object must be a MainActivity, or onClick throws ClassCastException for codes 0 to 2.
     */
    public MainMenuClickListener(int action, Object ui) {
        this.action = action;
        this.ui = ui;
    }

    public final int action;
    public final Object ui;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ((MainActivity) ui)
                        .getMainViewModel()
                        .toTermsOfUse();
                break;
            }
            case 1: {
                ((MainActivity) ui)
                        .getMainViewModel()
                        .toPrivacy();
                break;
            }
            case 2: {
                ((MainActivity) ui)
                        .getMainViewModel()
                        .rateUs();
                break;
            }
            default:
                // Any code other than 0, 1 or 2 makes throw null raise a NullPointerException.
                throw null;
        }
    }
}
