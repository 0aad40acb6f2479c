/*
 * Shows icon groups as a horizontal title row and the chosen group's icons as a grid. The user's
 * pick is written into the theme, either as the icon style or as the logo style, depending on
 * isStyleIconTab. IconLoader supplies the groups, and its callback refills items and icons in
 * place, so neither list is ever reassigned. refreshSelection brings the title and icon highlight
 * in line with the theme for the current tab. onTitleClick switches the shown group, and
 * onItemClick stores the tapped icon and asks the preview to redraw.
 */
package app.borderlight.panel

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.IconListAdapter
import adapters.TitleListAdapter
import com.dordavo.colors.borderlight.magicledlite.R
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemData
import com.dordavo.colors.borderlight.magicledlite.icon.item.ItemIcon
import com.dordavo.colors.borderlight.magicledlite.item.ItemLogo
import com.dordavo.colors.borderlight.magicledlite.item.MyItem
import com.dordavo.colors.borderlight.magicledlite.preview.MyPreviewEdit
import iconloader.IconLoader

class StyleIconFragment(
    view: View?, item: MyItem?, previewEdit: MyPreviewEdit?,
    val launcher: ActivityResultLauncher<Intent>,
) : EditorPanel(view, item, previewEdit), TitleListAdapter.OnTitleClickListener,
    IconListAdapter.OnIconClickListener {
    /**
     * Handed to titleAdapter at construction and later cleared and refilled in place by the load
     * callback, never replaced.
     */
    val items: ArrayList<ItemData> = ArrayList()
    /**
     * Handed to iconAdapter at construction; only the load callback fills it, and onItemClick
     * reads icons[pos] from it.
     */
    var icons: ArrayList<ItemIcon?> = ArrayList()
    val titleAdapter: TitleListAdapter
    val iconAdapter: IconListAdapter
    lateinit var iconRecyclerView: RecyclerView
        private set

    // True khi đang chỉnh Style Icon, false khi đang chỉnh Style Logo
    var isStyleIconTab = true
    var pickerCallback: LogoStyleFragment? = null
    var logoLayout: View? = null

    init {
        // ===== TITLE LIST =====
        titleAdapter = TitleListAdapter(items, this)
        val titleRv = (n as View?)?.findViewById<View>(R.id.rv_title) as RecyclerView
        titleRv.adapter = titleAdapter
        titleRv.layoutManager =
            LinearLayoutManager((n as View?)?.context, LinearLayoutManager.HORIZONTAL, false)


        // ===== ICON LIST =====
        // truyền nameGroupIcon + itemIcon vào adapter
        iconAdapter = IconListAdapter(
            icons = icons,
            highlightSelected = theme?.nameGroupIcon == titleAdapter.selectedTitle,
            selected = if (theme?.itemIcon != null) theme?.itemIcon!!.name!! else "",
            listener = this
        )

        // The adapter above is built before any data loads. Its highlight flag compares
        // nameGroupIcon with whatever title the adapter starts with, and selected falls back to an
        // empty name when the theme has no itemIcon.
        iconRecyclerView = (n as View?)?.findViewById<RecyclerView>(R.id.rv_icon)!!
        iconRecyclerView.adapter = iconAdapter
        // A span count of 5 with horizontal orientation lays the icons out in five rows that
        // scroll sideways.
        iconRecyclerView.layoutManager =
            GridLayoutManager((n as View?)?.context, 5, LinearLayoutManager.HORIZONTAL, false)

        // ===== TAB SWITCH =====
        val rgIcon = (n as View?)?.findViewById<View>(R.id.rg_icon) as RadioGroup
        rgIcon.setOnCheckedChangeListener(PanelRadioListener(this))

        logoLayout = (n as View?)?.findViewById(R.id.ll_logo)

        // ===== LOAD DATA =====
        IconLoader.loadItems((n as View?)?.context, object : IconLoader.ItemsCallback {
            // Replaces items in place and notifies the title adapter. It then copies the icons of
            // the first group whose name equals the selected title; if no group matches, icons
            // stays empty.
            override fun onItemsLoaded(list: ArrayList<ItemData>) {
                items.clear()
                items.addAll(list)
                titleAdapter.notifyDataSetChanged()

                icons.clear()
                for (it in items) {
                    if (it.name == titleAdapter.selectedTitle) {
                        icons.addAll(it.icons!!)
                        break
                    }
                }
            }
        })
    }


    // Cập nhật tiêu đề đang chọn và danh sách icon theo chế độ hiện tại
    fun refreshSelection() {
        // 1. Update title selection
        if (isStyleIconTab) {
            // In the icon tab a null nameGroupIcon fails at !!, while the logo tab keeps the
            // previous title when nameGroupIconLogo is null.
            titleAdapter.setSelectedTitle(theme?.nameGroupIcon!!)
        } else {
            theme?.nameGroupIconLogo?.let { titleAdapter.setSelectedTitle(it) }
        }

        // 2. Fall back to the first group when no title is selected
        val selectedTitle = titleAdapter.selectedTitle
        // Only an empty, non-null title triggers the fallback; a null title skips it. The fallback
        // writes the first group's name into both nameGroupIcon and nameGroupIconLogo whatever the
        // tab, and items[0] throws if nothing has loaded yet.
        if (selectedTitle?.isEmpty() == true) {
            items[0].name?.let { titleAdapter.setSelectedTitle(it) }
            theme?.nameGroupIcon = items[0].name
            theme?.nameGroupIconLogo = items[0].name!!
            iconAdapter.updateIcons(true, items[0].icons)
            return
        }

        // 3. Update icons
        for (it in items) {
            if (it.name == titleAdapter.selectedTitle) {
                // Any exception while reading the name, such as a null itemIcon hitting !!, yields
                // an empty name. A null name itself is not caught and fails at the !! passed to
                // the adapter below.
                val currentIconName = if (isStyleIconTab) {
                    try {
                        theme?.itemIcon!!.name
                    } catch (e: Exception) {
                        ""
                    }
                } else {
                    try {
                        theme?.styleLogo?.itemIcon!!.name
                    } catch (e: Exception) {
                        ""
                    }
                }

                // QUAN TRỌNG: Truyền đúng nameGroup và itemIcon
                if (isStyleIconTab) {
                    // The flag is true only when the tab's saved group equals the group being
                    // shown, so a highlight is requested only in the group the selection came
                    // from.
                    iconAdapter.updateIconsWithSelection(
                        theme?.nameGroupIcon == it.name,
                        it.icons,
                        currentIconName!!
                    )
                } else {
                    iconAdapter.updateIconsWithSelection(
                        theme?.nameGroupIconLogo == it.name,
                        it.icons,
                        currentIconName!!
                    )
                }
                // Only the first group with a matching name is used.
                break
            }
        }
    }

    /**
     * Clicking the already selected title does nothing, and a null itemData fails at !!. Otherwise
     * the icon tab passes the current icon name along with the group, while the logo tab passes
     * only the group-match flag. The grid then scrolls back to its start.
     */
    override fun onTitleClick(itemData: ItemData?) {
        if (titleAdapter.selectedTitle != itemData!!.name) {
            titleAdapter.setSelectedTitle(itemData.name!!)

            if (isStyleIconTab) {
                val currentIcon = try {
                    theme?.itemIcon!!.name
                } catch (e: Exception) {
                    ""
                }
                iconAdapter.updateIconsWithSelection(
                    theme?.nameGroupIcon == itemData.name,
                    itemData.icons,
                    currentIcon!!
                )
            } else {
                iconAdapter.updateIcons(
                    theme?.nameGroupIconLogo == itemData.name,
                    itemData.icons
                )
            }

            iconRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * pos indexes the fragment's icons list and throws when out of range. The icon tab stores the
     * group, clears cusRound and sets itemIcon. The logo tab always builds a fresh ItemLogo that
     * keeps the previous logo's color when one exists.
     */
    override fun onItemClick(pos: Int) {
        if (isStyleIconTab) {
            // Style Icon
            theme?.nameGroupIcon = titleAdapter.selectedTitle
            theme?.cusRound = null
            theme?.itemIcon = icons[pos]
            preview?.updateIcon(true)
        } else {
            // Style Logo
            if (titleAdapter.selectedTitle == "Default" && pos == 0) {
                val styleNoImage = ItemLogo()
                styleNoImage.style = 8
                theme?.styleLogo?.let { styleNoImage.color = it.color }
                styleNoImage.value = 0
                styleNoImage.data = null
                theme?.styleLogo = styleNoImage
                theme?.nameGroupIconLogo = titleAdapter.selectedTitle
                preview?.updateLogo(true)
            } else {
                val styleLogo = ItemLogo()
                theme?.styleLogo?.let { styleLogo.color = it.color }
                styleLogo.style = 6
                styleLogo.itemIcon = icons[pos]
                theme?.nameGroupIconLogo = titleAdapter.selectedTitle
                styleLogo.itemIcon!!.name = icons[pos]?.name
                theme?.styleLogo = styleLogo
                preview?.updateLogo(true)
            }
        }
    }

}
