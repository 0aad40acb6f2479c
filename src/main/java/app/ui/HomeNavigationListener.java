/*
 * Routes bottom navigation selections and popup menu clicks to HomeScreen. Each tab choice records
 * its item id in HomeScreen's static selectedNavId, sets the header text and swaps in the matching
 * child screen, and the two wallpaper tabs also log an analytics event. Popup entries for settings
 * and themes go to navigateTo instead of the tab logic.
 */
package app.ui;

import androidx.appcompat.widget.PopupMenu;
import kotlin.jvm.internal.Intrinsics;
import android.view.MenuItem;
import android.widget.TextView;

import com.dordavo.colors.borderlight.magicledlite.R;
import com.dordavo.colors.borderlight.magicledlite.ui.HomeScreen;
import com.google.android.material.navigation.NavigationBarView;

public final class HomeNavigationListener implements NavigationBarView.OnItemSelectedListener, PopupMenu.OnMenuItemClickListener {
    public final HomeScreen homeScreen;

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        HomeScreen screen = this.homeScreen;
        int previousSelection = HomeScreen.selectedNavId;
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The id is stored before dispatch, so even an id with no matching branch becomes the
        // selected one. The method still returns true in that case, which marks the item as
        // selected in the bar.
        HomeScreen.selectedNavId = menuItem.getItemId();
        int itemId = menuItem.getItemId();
        if (itemId != R.id.homeNav) {
            if (itemId != R.id.magicNav) {
                if (itemId == R.id.wallpapeNav) {
                    screen.logEvent("background_images");
                    ((TextView) screen.getBinding().content.header).setText("Wallpapers");
                    screen.replaceFragment(screen.backgroundImagesScreen);
                }
            } else {
                screen.logEvent("live_wallpaper");
                ((TextView) screen.getBinding().content.header).setText("Magical Wallpapers");
                screen.replaceFragment(screen.magicalBorderScreen);
            }
        } else {
            ((TextView) screen.getBinding().content.header).setText("Home");
            // The home tab is the only branch that logs no event before switching screens.
            screen.replaceFragment(screen.homeFragment);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The settings and themes entries open their screens; the others switch tabs.
        if (menuItem.getItemId() == R.id.settingScreen || menuItem.getItemId() == R.id.themeFragment) { NavigateToFragmentCoroutineKt.navigateTo(homeScreen, menuItem.getItemId(), null, false, null); return true; }
        // Any other popup id falls through to the tab logic, so a popup entry that shares a tab's
        // id behaves exactly like tapping that tab.
        return onNavigationItemSelected(menuItem);
    }

    public HomeNavigationListener(HomeScreen screen, int variant) {
        this.homeScreen = screen;
    }
}
