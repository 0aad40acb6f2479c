/*
 * Contract the fragment component meets so that HiltBaseEditFragment can inject an EditFragment
 * once it attaches.
 */
package app.ui;

import com.dordavo.colors.borderlight.magicledlite.ui.EditFragment;

public interface EditFragmentInjector {
    void inject(EditFragment fragment);
}
