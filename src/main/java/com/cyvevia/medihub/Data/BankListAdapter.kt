/*
 * Backs a filterable dropdown of banks: `banks` is the fixed full list, and `currentBanks` holds
 * the rows on show. `getCount` and `getItem` read only `currentBanks`, so no rows appear until a
 * filter pass has published results. `performFiltering` matches the typed text against each bank's
 * id or name. `publishResults` rebuilds `currentBanks` in place, and `getView` draws each row as
 * "id-name".
 */
package com.cyvevia.medihub.Data

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import com.cyvevia.medihub.Model.MemberBankListResponse
import com.cyvevia.medihub.R

import java.util.Locale

class BankListAdapter(private val mContext: Context,
                      private val layoutResource: Int,
                      private val banks: ArrayList<MemberBankListResponse.Bank>) : ArrayAdapter<MemberBankListResponse.Bank>(
    mContext,
    layoutResource,
    banks
) {
    /**
     * Starts empty, and `publishResults` clears and refills this same list rather than replacing
     * it.
     */
    private var currentBanks = ArrayList<MemberBankListResponse.Bank>()
    override fun getCount(): Int {
        return currentBanks.size
    }

    override fun getItem(position: Int): MemberBankListResponse.Bank {
        return currentBanks[position]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any): CharSequence? {
                // This is the text used for a chosen row; for example, id "12" and name "Alpha "
                // give "12-Alpha".
                return ((resultValue as MemberBankListResponse.Bank).bankID + "-" + resultValue.bankName).trim()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val filterResults = FilterResults()
                // A null constraint leaves values unset and count at 0, which `publishResults`
                // reads as a request to show every bank.
                if (constraint != null) {
                    val bank = ArrayList<MemberBankListResponse.Bank>()
                    for (bankModel in banks) {
                        // Substring match on either field, lowercasing both sides with the default
                        // locale; for example, "sta" matches the name "State Bank".
                        if (bankModel.bankID.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault())) || bankModel.bankName.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) bank.add(
                            bankModel
                        )
                    }
                    filterResults.values = bank
                    filterResults.count = bank.size
                }
                return filterResults
            }

            protected override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults
            ) {
                currentBanks.clear()
                if (results.count > 0) {
                    for (`object` in results.values as List<*>) {
                        if (`object` is MemberBankListResponse.Bank) {
                            currentBanks.add(`object`)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    currentBanks.addAll(banks)
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            // Get a new instance of the row layout view
            val inflater = (mContext as Activity).layoutInflater
            view = inflater.inflate(layoutResource, parent, false)
        }
        // The row layout must contain `tvBankIdName`; if a lookup or binding fails, the stack
        // trace is printed and the view is still returned.
        try {
            val item: MemberBankListResponse.Bank = getItem(position)
            val text1 = view!!.findViewById<TextView>(R.id.tvBankIdName)
            text1.text = (item.getBankID().toString() + "-" + item.getBankName())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view!!
    }

}
