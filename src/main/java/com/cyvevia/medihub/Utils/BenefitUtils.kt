package com.cyvevia.medihub.Utils

import com.cyvevia.medihub.Model.BenefitSelectionItem

object BenefitUtils {

    /**
     * Returns index of answer among radio answers
     */
    @JvmStatic
    fun indexOfAnswer(ans: String, radioAnswers: List<String>): Int {
        // -1 when ans is absent. Matching is case-sensitive, and the first duplicate wins.
        return radioAnswers.indexOf(ans)
    }

    /**
     * Finds a benefit by its ID
     *
     * @param benefitId the benefit id
     * @param list nullable list of benefit selection items
     * @return BenefitSelectionItem or null
     */
    @JvmStatic
    fun findBenefitById(
        benefitId: String,
        list: List<BenefitSelectionItem>?
    ): BenefitSelectionItem? {
        // Exact, case-sensitive id match; the first match wins, and a null list gives null.
        return list?.firstOrNull { it.id.equals(benefitId) }
    }
}
