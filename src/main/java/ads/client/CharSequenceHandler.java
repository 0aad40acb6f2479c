/*
 * Builds a TextMatcherBase over the given character sequence using the supplied matcher options.
 */
package ads.client;

import kotlin.jvm.internal.Intrinsics;

public final class CharSequenceHandler extends TextMatcherBase {
    public CharSequenceHandler(Intrinsics intrinsics, MatcherOptions matcherOptions, CharSequence charSequence) {
        super(matcherOptions, charSequence);

    }
}
