// Stand-in for the unidentified Firebase/GMS internal holder of the shared configuration that
// MultiCallback's kind 5 reads (no served library is known to hold it); nothing sets it.
package defaults;

import config.SharedConfig;

public final class ConfigDefaults {
    public static SharedConfig config;
}
