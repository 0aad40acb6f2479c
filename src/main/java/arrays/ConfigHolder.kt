package arrays

/** The foreground-app checker's state: whether it last asked DrawService to show the border. */
class ConfigHolder {
    var started = false
}
