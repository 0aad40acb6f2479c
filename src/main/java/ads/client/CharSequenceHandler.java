package ads.client;

import intrinsics.KotlinIntrinsics;

/**
 * Adds nothing to TextMatcherBase; only options and text reach it.
 */
public final class CharSequenceHandler extends TextMatcherBase {
    public CharSequenceHandler(KotlinIntrinsics deserializerFactory, MatcherOptions matcherOptions, CharSequence charSequence) {
        super(matcherOptions, charSequence);

    }
}
