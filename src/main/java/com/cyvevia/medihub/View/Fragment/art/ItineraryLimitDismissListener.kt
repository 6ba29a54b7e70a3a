/*
 * Closes the itinerary 10-photo alert in ARTPersonalDetailsFragment when its OK button is pressed.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.content.DialogInterface

internal object ItineraryLimitDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
