package com.cyvevia.medihub.Utils

import android.content.Context
import android.graphics.Color
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsSize
import com.cyvevia.medihub.Model.IconsObj

object IconUtils {

    private const val DEFAULT_ICON = "faw_question"

    /** Returns true if any icon’s iconLabel equals [label] (case-insensitive). */
    @JvmStatic
    fun containsIconLabel(items: List<IconsObj>?, label: String): Boolean =
        items?.any { it.iconLabel.equals(label, ignoreCase = true) } ?: false

    /** Returns icons in [category] whose label starts with [label]. */
    @JvmStatic
    fun findIconsByCategoryAndLabel(
        items: List<IconsObj>?,
        label: String,
        category: String
    ): List<IconsObj>? =
        items?.filter { it.iconCategory.equals(category) && it.iconLabel.startsWith(label) }

    /** Returns the icon matching both [category] and [label] (case-insensitive). */
    @JvmStatic
    fun findIconByCategoryAndLabel(
        category: String,
        label: String,
        items: List<IconsObj>?
    ): IconsObj? =
        items?.firstOrNull {
            it.iconCategory.equals(category, ignoreCase = true) &&
                    it.iconLabel.equals(label, ignoreCase = true)
        }

    /** Returns the first icon matching [label] (case-insensitive). */
    @JvmStatic
    fun findIconByLabel(label: String, items: List<IconsObj>?): IconsObj? =
        items?.firstOrNull { it.iconLabel.equals(label, ignoreCase = true) }

    /** The icon labelled [label]: see [findIconByLabel]. */
    @JvmStatic
    fun findIcon(label: String, items: List<IconsObj>?): IconsObj? = findIconByLabel(label, items)

    /** The icon of [category] labelled [label]: see [findIconByCategoryAndLabel]. */
    @JvmStatic
    fun findIcon(category: String, label: String, items: List<IconsObj>?): IconsObj? =
        findIconByCategoryAndLabel(category, label, items)


    /** Creates a colored Iconics drawable, falling back to default if invalid. */
    @JvmStatic
    fun createIconDrawable(
        context: Context,
        name: String,
        fontType: String,
        size: Int,
        color: Int,
    ): IconicsDrawable {
        // An empty name goes straight to the default icon, skipping key conversion and lookup.
        if (name.isEmpty()) {
            return build(DEFAULT_ICON, size, color, context)
        }

        val key = toIconKey(name, fontType)
        // A key Iconics cannot resolve falls back to DEFAULT_ICON instead of failing.
        return if (isValidIcon(context, key)) {
            build(key, size, color, context)
        } else {
            build(DEFAULT_ICON, size, color, context)
        }
    }

    private fun build(
        key: String,
        size: Int,
        color: Int,
        context: Context
    ): IconicsDrawable =
        IconicsDrawable(context, key).apply {
            // size is applied in dp, not pixels.
            size(IconicsSize.dp(size))
            color(IconicsColor.colorInt(color))
        }

    /** Picks the font prefix from [name]; the icon is white unless [iconColor] is a valid hex color. */
    @JvmStatic
    fun createColoredIcon(
        context: Context?,
        name: String,
        iconColor: String?,
        iconSize: Int
    ): IconicsDrawable? =
        context?.let {
            // A null or invalid hex string gives a white icon.
            val colorInt = if (Utils.validateHexColor(iconColor))
                Color.parseColor(iconColor) else Color.WHITE
            // Any name not starting with "fas" or "fab" is treated as "far".
            val prefix = when {
                name.startsWith("fas") -> "fas"
                name.startsWith("fab") -> "fab"
                else -> "far"
            }
            createIconDrawable(it, name, prefix, iconSize, colorInt)
        }

    /** The icon [name] in the hex colour [iconColor]: see [createColoredIcon]. */
    @JvmStatic
    fun createIconDrawable(context: Context?, name: String, iconColor: String?, iconSize: Int): IconicsDrawable? =
        createColoredIcon(context, name, iconColor, iconSize)

    /** Validates whether an icon key exists in Iconics font. */
    private fun isValidIcon(context: Context, iconKey: String): Boolean =
        try {
            // Keys shorter than 3 characters, an unknown font prefix (null from findFont), or an
            // unknown icon all throw here and end in false.
            val prefix = iconKey.substring(0, 3)
            val typeface = Iconics.findFont(prefix, context)!!
            typeface.getIcon(iconKey)
            true
        } catch (e: Exception) {
            print(e)
            false
        }

    /** Returns all icons matching [category]. */
    @JvmStatic
    fun filterIconsByCategory(
        items: List<IconsObj>?,
        category: String
    ): List<IconsObj>? =
        items?.filter { it.iconCategory.equals(category, ignoreCase = true) }

    /** Converts raw icon to final key that can be recognized by Iconics. */
    fun toIconKey(name: String, fontType: String): String {
        // Example: name "fas fa-heart", fontType "fas" gives " fa-heart", then " faw-heart", then
        // " faw_heart", and trim gives "faw_heart". Only the first "fa" is replaced.
        return name
            .replaceFirst(fontType, "")
            .replaceFirst("fa", "faw")
            .replace("-", "_")
            .trim()
    }
}
