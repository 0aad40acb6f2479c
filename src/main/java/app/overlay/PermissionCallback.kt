package app.overlay

/** The answer to a permission request; usable wherever a (Boolean) -> Unit is taken. */
interface PermissionCallback : (Boolean) -> Unit {
    fun onPermissionResult(granted: Boolean)

    override fun invoke(granted: Boolean) = onPermissionResult(granted)
}
