package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Basic organisation information.
 *
 * @param name the organisation name
 * @param defaultCurrencyId the organisation default currency code
 * @param shortCode the organisation short code
 * @param organisationId the organisation ID
 * @param region the organisation region
 * @param timeZone the organisation timezone
 * @param summaryCreationTime the time this summary was created
 */
@JsonClass(generateAdapter = true)
data class OrgSummary(val summaryCreationTime: Long = System.currentTimeMillis(),
                      val name: String,
                      val defaultCurrencyId: String,
                      val shortCode: String,
                      val organisationId: String,
                      val orgClass: String? = null,
                      val region: String? = null,
                      val timeZone: String) : Serializable {

    /**
     * Each factory stamps summaryCreationTime with the current time, so two summaries of the same
     * org are not equal.
     */
    companion object {

        /**
         * Every MyProjectsOrg field mapped here is non-null, so orgClass and region are always
         * set.
         */
        fun fromMyProjectsOrg(response: MyProjectsOrg): OrgSummary = OrgSummary(
                name = response.name,
                defaultCurrencyId = response.defaultCurrencyId,
                shortCode = response.shortCode,
                organisationId = response.organisationId,
                orgClass = response.orgClass,
                region = response.region,
                timeZone = response.timeZone)

        /**
         * orgClass becomes an empty string rather than null, so it cannot be told apart from a
         * real empty class by a null check.
         */
        fun fromProjectsOrg(response: ProjectsOrg): OrgSummary = OrgSummary(
                name = response.name,
                defaultCurrencyId = response.defaultCurrencyId,
                shortCode = response.shortCode,
                organisationId = response.organisationId,
                orgClass = "",
                region = response.region,
                timeZone = response.timeZone)
    }
}
