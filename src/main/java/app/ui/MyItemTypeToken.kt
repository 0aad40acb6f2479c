/*
 * Captures the MyItem type as a Gson TypeToken for use when deserializing.
 */
package app.ui

import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.google.gson.reflect.TypeToken

class MyItemTypeToken : TypeToken<MyItem>()
